/*
 * Callbacks that report a load as in progress, failed, or returning nothing.
 */
package com.obraren.sociallib.view;

public interface LoadStateListener {
    void onLoading();

    void onError();

    void onEmpty();

}
