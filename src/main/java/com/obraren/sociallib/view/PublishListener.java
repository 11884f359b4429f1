/*
 * Callbacks for publishing: image upload running or failed, publish succeeded or failed.
 */
package com.obraren.sociallib.view;

public interface PublishListener {

    void onUploadingImg();

    void onUploadImgFailed();

    void onPublishSuccess();

    void onPublishFailed();
}
