/*
 * Downloads a plugin file with FileDownloader and guards it with a stall timer. Each start or
 * progress callback reschedules a 3-second message on a Handler; if no callback comes in time, the
 * message reports a timeout and goes through onError. Success and error both first pause the task
 * and drop the pending message, then hand off to the base class or call retry when canRetry
 * allows. The library's own 3 auto-retries run before error reaches this class.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.zensaza.app.SecureStrings;

import java.io.File;

/**
 * 插件下载流程处理
 *
 */
class PluginDownloadHandler extends PluginTaskBase {

    /**
     * Set by download; cancelTimeout uses it, so onSuccess and onError expect download to have run
     * first.
     */
    private com.liulishuo.filedownloader.BaseDownloadTask downloadTask;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper and needs that
     * thread to have one.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    /**
     * Stall window: this long a gap between download callbacks counts as a timeout.
     */
    private static final long RETRY_DELAY_MS = 3000L;

    private static final int RETRY_MSG = 1;

    PluginDownloadHandler(Context context, PluginListBean pluginBean, String targetPath) {
        super(context, pluginBean, targetPath);
    }

    private void cancelTimeout() {
        // Pausing and dropping the listener stop callbacks from the abandoned task, so a late
        // progress call cannot re-arm the timer.
        downloadTask.pause();
        downloadTask.setListener(null);
        timeoutHandler.cancelTimeoutMessages();
    }

    /**
     * 启动下载进程
     *
     * @param targetPath 插件存放路径
     */
    @Override
    void download(String downloadUrl, String targetPath) {
        File file = new File(targetPath);
        String fileName = file.getName();
        downloadTask = com.liulishuo.filedownloader.FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(targetPath)
                .setTag(file.getName())
                .setCallbackProgressMinInterval(1000)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setListener(new com.liulishuo.filedownloader.FileDownloadSampleListener() {

                    @Override
                    protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task,
                                     Throwable e, int soFarBytes, int totalBytes) {
                        super.retry(task, e, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void started(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        super.started(task);
                        // Starting arms the timer, so a download that never reports progress still
                        // times out.
                        timeoutHandler.scheduleTimeout();
                    }

                    @Override
                    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Bytes are divided by 1000 for the log: 2,500,000 of 5,000,000 logs as
                        // 2500 and 5000.
                        int p = soFarBytes / 1000;
                        int total = totalBytes / 1000;
                        LogUtils.logi(SecureStrings.decodeString(""), fileName + SecureStrings.decodeString("") + p + SecureStrings.decodeString("") + total + SecureStrings.decodeString(""));
                        // Each progress report pushes the timeout back another 3 seconds.
                        timeoutHandler.scheduleTimeout();
                    }

                    @Override
                    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // Reached only after the library's auto-retries are used up.
                        PluginDownloadHandler.this.onError(e.getMessage());
                    }


                    @Override
                    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        super.completed(task);

                        LogUtils.logi(SecureStrings.decodeString(""), fileName + SecureStrings.decodeString(""));
                        PluginDownloadHandler.this.onSuccess();
                    }
                });
        downloadTask.start();
    }

    @Override
    void onSuccess() {
        // Cancels first, so a pending stall message cannot fire onError after success.
        cancelTimeout();
        super.onSuccess();
    }

    @Override
    void onError(String msg) {
        cancelTimeout();
        // When the base class allows another attempt, retry runs instead of reporting failure.
        if (canRetry()) {
            LogUtils.logw(SecureStrings.decodeString(""), SecureStrings.decodeString("") + getPluginName());
            retry();
        } else {
            LogUtils.loge(SecureStrings.decodeString(""), SecureStrings.decodeString("") + getPluginName());
            // Only the final failure is reported to PluginTracker and passed to the base onError.
            PluginTracker.reportFailure(pluginId, getTaskId());
            super.onError(msg);
        }
    }

    private final class TimeoutHandler extends Handler {

        private void scheduleTimeout() {
            // Removing first keeps at most one pending message, so rescheduling resets the timer
            // instead of stacking it.
            removeMessages(RETRY_MSG);
            sendEmptyMessageDelayed(RETRY_MSG, RETRY_DELAY_MS);
        }

        private void cancelTimeoutMessages() {
            removeMessages(RETRY_MSG);
        }

        @Override
        public void handleMessage(Message msg) {
            // A timeout goes through onError, which cancels the task and then retries or fails
            // like a download error.
            if (msg.what == RETRY_MSG) {
                reportTimeout(SecureStrings.decodeString(""));
                onError(SecureStrings.decodeString(""));
            }
        }
    }


}
