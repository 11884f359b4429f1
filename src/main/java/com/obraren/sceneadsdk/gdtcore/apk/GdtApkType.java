package com.obraren.sceneadsdk.gdtcore.apk;

/**
 * What the GDT downloads hold: no app to install, or an app that was downloaded but not installed.
 */
public class GdtApkType {

    public enum Type {
        NO_APP,
        UNINSTALLED_APP
    }
}
