package com.android.volley;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The app's periodic job, which JobSchedulerHelper schedules: each run only wakes the app. Once it has run,
 * the flag tells that the job is in place, and it is not scheduled again.
 */
public class RegisterJobService extends JobService {

    /** True once the job has run in this process. */
    public static boolean hasRun;

    @Override
    public boolean onStartJob(JobParameters params) {
        hasRun = true;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
