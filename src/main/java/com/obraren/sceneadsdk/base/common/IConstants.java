package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

/**
 * The ad SDK's constants.
 */
public interface IConstants {

    /**
     * Where the SDK keeps its files.
     */
    interface Paths {
        /** The public directory that downloaded apps go to. */
        String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;
    }
}
