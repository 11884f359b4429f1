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

    private com.liulishuo.filedownloader.u14dc downloadTask;
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    private static final long RETRY_DELAY_MS = 3000L;

    private static final int RETRY_MSG = 1;

    PluginDownloadHandler(Context context, PluginListBean pluginBean, String pluginId) {
        super(context, pluginBean, pluginId);
    }

    private void cancelTimeout() {
        downloadTask.pause();
        downloadTask.ພ(null);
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
        downloadTask = com.liulishuo.filedownloader.u16d9.ঢ()
                .ᢞ(downloadUrl)
                .ݮ(targetPath)
                .ⲹ(file.getName())
                .ਥ(1000)
                .ⰻ(true)
                .ᗏ(3)
                .ພ(new com.liulishuo.filedownloader.ud13() {

                    @Override
                    protected void ኸ(com.liulishuo.filedownloader.u14dc task,
                                     Throwable e, int soFarBytes, int totalBytes) {
                        super.ኸ(task, e, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void ⴚ(com.liulishuo.filedownloader.u14dc task) {
                        super.ⴚ(task);
                        timeoutHandler.scheduleTimeout();
                    }

                    @Override
                    protected void ཟ(com.liulishuo.filedownloader.u14dc task, int soFarBytes, int totalBytes) {
                        super.ཟ(task, soFarBytes, totalBytes);
                        int p = (int) ((soFarBytes / 1000));
                        int total = (int) (totalBytes / 1000);
                        LogUtils.logi(SecureStrings.decodeString(""), fileName + SecureStrings.decodeString("") + p + SecureStrings.decodeString("") + total + SecureStrings.decodeString(""));
                        timeoutHandler.scheduleTimeout();
                    }

                    @Override
                    protected void ᢞ(com.liulishuo.filedownloader.u14dc task, Throwable e) {
                        super.ᢞ(task, e);
                        PluginDownloadHandler.this.onError(e.getMessage());
                    }


                    @Override
                    protected void ҿ(com.liulishuo.filedownloader.u14dc task) {
                        super.ҿ(task);

                        LogUtils.logi(SecureStrings.decodeString(""), fileName + SecureStrings.decodeString(""));
                        PluginDownloadHandler.this.onSuccess();
                    }
                });
        downloadTask.start();
    }

    @Override
    void onSuccess() {
        cancelTimeout();
        super.onSuccess();
    }

    @Override
    void onError(String msg) {
        cancelTimeout();
        if (canRetry()) {
            LogUtils.logw(SecureStrings.decodeString(""), SecureStrings.decodeString("") + getPluginName());
            retry();
        } else {
            LogUtils.loge(SecureStrings.decodeString(""), SecureStrings.decodeString("") + getPluginName());
            PluginTracker.reportFailure(pluginId, getTaskId());
            super.onError(msg);
        }
    }

    private final class TimeoutHandler extends Handler {

        private void scheduleTimeout() {
            removeMessages(RETRY_MSG);
            sendEmptyMessageDelayed(RETRY_MSG, RETRY_DELAY_MS);
        }

        private void cancelTimeoutMessages() {
            removeMessages(RETRY_MSG);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RETRY_MSG) {
                reportTimeout(SecureStrings.decodeString(""));
                onError(SecureStrings.decodeString(""));
            }
        }
    }


}
