package com.obraren.sceneadsdk.gdtcore.apk;

/**
 * Told what the GDT downloads hold.
 */
public interface GdtApkListener {

    void onFinish(GdtApkType.Type type);

    void onCancel(GdtApkType.Type type);
}
