/*
 * Holds one plugin download's state and outcome reporting, while a subclass supplies download.
 * start fetches the bean's URL to the target path; the subclass then calls onSuccess or onError,
 * and may call retry while canRetry holds, which counts the attempt and starts again. Each task
 * takes an id from a counter shared by all tasks, used in its reports.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One plugin's download: it downloads the plugin's file to the target path, may start again up to
 * MAX_RETRIES times after a failure, and tells its listener of the file or of the failure.
 */
abstract class PluginTaskBase implements DownloadTask {

    private static final String TAG = "PluginTask";
    private static final int MAX_RETRIES = 2;
    /**
     * Shared by every task, so ids are unique within the process and start at 1.
     */
    private static final AtomicInteger TASK_IDS = new AtomicInteger();

    final Context context;
    final PluginListBean pluginBean;
    final String targetPath;
    final String pluginId;
    private final int taskId = TASK_IDS.incrementAndGet();
    private int retries;
    private DownloadListener listener;

    PluginTaskBase(Context context, PluginListBean pluginBean, String targetPath) {
        this.context = context;
        this.pluginBean = pluginBean;
        this.targetPath = targetPath;
        this.pluginId = pluginBean.getId();
    }

    @Override
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        download(pluginBean.getUrl(), targetPath);
    }

    abstract void download(String downloadUrl, String targetPath);

    void onSuccess() {
        // With no listener set, the outcome is dropped.
        if (listener != null) {
            listener.onComplete(pluginId, targetPath);
        }
    }

    void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    boolean canRetry() {
        // With MAX_RETRIES at 2, a task runs at most three times: the first start and two retries.
        return retries < MAX_RETRIES;
    }

    void retry() {
        // Counted before starting, so after the second retry canRetry sees 2 and returns false.
        retries++;
        start();
    }

    String getPluginName() {
        return pluginBean.getName();
    }

    int getTaskId() {
        return taskId;
    }

    void reportTimeout(String msg) {
        LogUtils.logw(TAG, getPluginName() + " timed out: " + msg);
    }
}
