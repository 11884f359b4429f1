/*
 * On a background thread, lists the .apk files in the app's external Downloads files directory and
 * reads each archive's package name. It then checks whether that package is installed. The first
 * one that is not installed gives UNINSTALLED_APP, otherwise the result is NO_APP, and the
 * listener's onFinish receives it on the main thread. This class never calls onCancel.
 */
package com.obraren.sceneadsdk.gdtcore.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;

import unnamed.ThreadHelper;

/**
 * Looks through the APKs that GDT ads downloaded for one that is not installed, and tells the listener.
 */
public class GdtApkManager {

    public static void register(GdtApkListener listener) {
        // The package-manager work stays off the main thread, and the listener is called back only
        // on the main thread.
        ThreadHelper.runOnBackground(() -> {
            GdtApkType.Type type = findUninstalledApk(SceneAdSdk.getApplication())
                    ? GdtApkType.Type.UNINSTALLED_APP : GdtApkType.Type.NO_APP;
            ThreadHelper.runOnMainThread(() -> listener.onFinish(type));
        });
    }

    private static boolean findUninstalledApk(Context context) {
        File[] files = downloads(context);
        PackageManager packageManager = context.getPackageManager();
        // Stops at the first archive whose package is absent. An archive that cannot be parsed
        // gives null and is skipped. Example: a.apk installed and b.apk not gives UNINSTALLED_APP.
        for (File file : files) {
            PackageInfo archive = packageManager.getPackageArchiveInfo(file.getPath(), 0);
            if (archive != null && !isInstalled(packageManager, archive.packageName)) {
                return true;
            }
        }
        return false;
    }

    private static File[] downloads(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // A null directory, as when external storage is not available, or a failed listing both
        // become an empty array, which yields NO_APP.
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".apk"));
        return files == null ? new File[0] : files;
    }

    /**
     * NameNotFoundException is the only signal here that the package is not installed.
     */
    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
