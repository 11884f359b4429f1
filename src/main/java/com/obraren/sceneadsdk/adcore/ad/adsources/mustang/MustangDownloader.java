package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatisticsReporter;
import unnamed.AppDownloader;

/**
 * Downloads the apps of direct ad plans through the system's download manager, and reports their
 * installs.
 */
public class MustangDownloader {

    private static volatile MustangDownloader instance;
    private final Context context;

    private MustangDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MustangDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloader.class) {
                if (instance == null) {
                    instance = new MustangDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Downloads the plan's app under the name of its file, and waits for its install.
     */
    public void startDownload(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
        AppDownloader.getInstance(context).downloadInBackground(DownloadUtils.getFileName(info.getDownloadUrl()),
                info.getDownloadUrl(), info.getPackageName(), true);
    }

    /**
     * Reports that the app of the package is installed.
     */
    public void notifyInstalled(String source, String packageName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("source", source);
            properties.put("package_name", packageName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AdStatisticsReporter.logEvent("ad_app_installed", properties);
    }
}
