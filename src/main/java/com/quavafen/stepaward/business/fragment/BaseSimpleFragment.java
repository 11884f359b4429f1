/*
 * Subclasses give a layout id and a presenter; the layout is inflated as the page's view, and the
 * presenter is resumed, paused and destroyed in step with the fragment. The presenter must not be
 * null, since every lifecycle call here uses it without a check.
 */
package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.BasePresenter;

/**
 * A tab page with its layout and its presenter: the presenter is made with the fragment and follows its
 * life, and firstInit runs once the view is there.
 */
public abstract class BaseSimpleFragment<P extends BasePresenter<?>> extends BaseFragment {

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whatever thread
     * posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected P mPresenter;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before any view exists, so the presenter is already set when onResume
        // first calls it.
        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    protected void runInUIThread(Runnable runnable) {
        // isAdded is checked when the posted work runs, not when it is posted, so work queued just
        // before the fragment is removed is dropped instead of touching a detached fragment.
        mainHandler.post(() -> {
            if (isAdded()) {
                runnable.run();
            }
        });
    }
}
