package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * The device's apps and the files the SDK downloaded for them.
 */
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * Starts the activity; where none can take the intent, it logs that and hands back false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtils.loge(TAG, e);
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's launcher activity, where it has one.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    /**
     * Deletes the downloaded APKs of the package from the public download directory.
     */
    public static void deleteApkForPackage(Context context, String packageName) {
        File[] files = Environment.getExternalStoragePublicDirectory(IConstants.Paths.DOWNLOAD_DIR).listFiles();
        if (files == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        for (File file : files) {
            PackageInfo info = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info != null && packageName.equals(info.packageName)) {
                deleteFile(context, file);
            }
        }
    }

    public static boolean deleteFile(Context context, File file) {
        boolean deleted = file.delete();
        LogUtils.logd(TAG, (deleted ? "deleted " : "could not delete ") + file);
        return deleted;
    }
}
