/*
 * Handles a JSON command that describes a downloadable ad. When its type field matches, the nested
 * ad plan is parsed with fastjson. The app is then launched if it is already installed, opened
 * through an intent built from its package name when the plan asks for a market jump, or otherwise
 * downloaded. handleCommand decides whether the command is claimed, and handleDownloadAd chooses
 * between starting the download directly and asking the user first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadUtils;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

/**
 * 下载广告
 *
 */
public class DownloadIntentHandler extends AdInterceptorBase {

    /**
     * Expects non-null download info, which handleCommand checks before calling. A file already on
     * disk, or a plan that needs no notice, goes straight to the downloader. Otherwise a
     * confirmation screen opens, unless a download of that URL is already running, in which case
     * nothing happens.
     */
    private void handleDownloadAd(Context context, AdPlanDto adPlanDto) {
        final CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();

        if (DownloadUtils.isDownloaded(commonAdDownloadInfo.getDownloadUrl())
                || !commonAdDownloadInfo.isNeedNotify()) {
            MustangDownloader.getInstance(context).startDownload(adPlanDto);
        } else if (!DownloadUtils.isDownloading(commonAdDownloadInfo.getDownloadUrl())) {
            Intent intent = new Intent();
            intent.setClass(context, ConfirmDownloadActivity.class);
            intent.putExtra(SecureStrings.decodeString(""), adPlanDto);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DeviceUtils.startActivitySafely(context, intent);
        }
    }

    @Override
    public boolean handleCommand(Context context, String command) {
        //描述：1. 检查指令是否为广告指令
        //描述：2. 处理指令，返回true
        //描述：3. 不是自己处理的指令，返回false
        try {
            JSONObject jsonObject = new JSONObject(command);
            String type = jsonObject.optString(SecureStrings.decodeString(""));
            if (!TextUtils.isEmpty(type) && type.equals(SecureStrings.decodeString(""))) {
                // A missing or unparsable nested plan throws, and the outer catch then makes the
                // method return false.
                final AdPlanDto adPlanDto = JSON.parseObject(jsonObject.optString(SecureStrings.decodeString("")), AdPlanDto.class);
                final CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();

                // A claimed command returns true even when the plan has no download info and
                // nothing is done.
                if (commonAdDownloadInfo != null) {
                    if (DeviceUtils.isAppInstalled(context, commonAdDownloadInfo.getPackageName())) {
                        // 如果已安装，则打开广告应用
                        DeviceUtils.launchApp(context, commonAdDownloadInfo.getPackageName());
                        // 检测应用已安装，触发安装成功回调
                        MustangDownloader.getInstance(context).notifyInstalled(SecureStrings.decodeString(""), commonAdDownloadInfo.getPackageName());
                    } else if (commonAdDownloadInfo.isJumpMarket()) {
                        try {
                            Uri uri = Uri.parse(SecureStrings.decodeString("") + commonAdDownloadInfo.getPackageName());
                            Intent intent = new Intent(SecureStrings.decodeString(""), uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // If the intent cannot be started, fall back to the normal download
                            // path.
                            e.printStackTrace();
                            handleDownloadAd(context, adPlanDto);
                        }
                    } else {
                        handleDownloadAd(context, adPlanDto);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON, or any failure while handling, makes the command count as not
            // handled.
            e.printStackTrace();
        }

        return false;
    }
}
