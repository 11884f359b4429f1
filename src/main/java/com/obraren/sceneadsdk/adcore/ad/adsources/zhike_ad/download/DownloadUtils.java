package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;

/**
 * The state of an ad app's download: whether its file is there, or the system still downloads it.
 */
public class DownloadUtils {

    /**
     * The name the file of the URL is saved under: the last part of its path.
     */
    public static String getFileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? String.valueOf(url.hashCode()) : path;
    }

    public static boolean isDownloaded(String url) {
        File dir = Environment.getExternalStoragePublicDirectory(IConstants.Paths.DOWNLOAD_DIR);
        return new File(dir, getFileName(url)).isFile();
    }

    /**
     * Whether the system's download manager has a download of the URL that has not ended.
     */
    public static boolean isDownloading(String url) {
        DownloadManager manager = (DownloadManager) SceneAdSdk.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        try (Cursor cursor = manager.query(query)) {
            if (cursor == null) {
                return false;
            }
            int column = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            while (cursor.moveToNext()) {
                if (url.equals(cursor.getString(column))) {
                    return true;
                }
            }
        }
        return false;
    }
}
