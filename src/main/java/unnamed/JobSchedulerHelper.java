/*
 * Schedules a persisted, periodic JobScheduler job for RegisterJobService unless that service's
 * hasRun flag is already set.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.volley.RegisterJobService;

public class JobSchedulerHelper {

    public static JobScheduler jobScheduler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(Context context) {
        // Once hasRun is true, nothing is scheduled.
        if (!RegisterJobService.hasRun) {
            try {
                if (jobScheduler == null) {
                    jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                }
                // The fixed id 801 means a later schedule call replaces the earlier job instead of
                // adding another.
                JobInfo.Builder builder = new JobInfo.Builder(801, new ComponentName(context, RegisterJobService.class));
                builder.setPeriodic(15 * 60 * 1000L);//间隔15 * 60 * 1000毫秒执行一次
                builder.setPersisted(true);
                // Any exception, for example from setPersisted without the boot permission, is
                // swallowed.
                jobScheduler.schedule(builder.build());
            } catch (Exception unused) {
            }
        }
    }
}
