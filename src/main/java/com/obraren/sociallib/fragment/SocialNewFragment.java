package com.obraren.sociallib.fragment;

import com.obraren.sociallib.R;
import com.obraren.sociallib.view.PublishListener;

/**
 * The new topics tab, where the user also publishes: it shows the topics and the publish's progress.
 */
public class SocialNewFragment extends SocialFragment implements PublishListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_new;
    }

    @Override
    public void onUploadingImg() {
        showOutcome(R.string.social_uploading);
    }

    @Override
    public void onUploadImgFailed() {
        showOutcome(R.string.social_upload_failed);
    }

    @Override
    public void onPublishSuccess() {
        showOutcome(R.string.social_published);
    }

    @Override
    public void onPublishFailed() {
        showOutcome(R.string.social_publish_failed);
    }
}
