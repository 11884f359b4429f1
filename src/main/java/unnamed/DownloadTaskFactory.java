package unnamed;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

/**
 * Makes the download task of a plugin's file, which FileDownloader runs.
 */
final class DownloadTaskFactory {

    private DownloadTaskFactory() {
    }

    static DownloadTask create(Context context, PluginListBean bean, String targetPath) {
        FileDownloader.setup(context);
        return new PluginDownloadHandler(context, bean, targetPath);
    }
}
