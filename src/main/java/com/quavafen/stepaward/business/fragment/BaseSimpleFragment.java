package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.BasePresenter;

/**
 * A fragment with its layout and its presenter: the presenter is made with the fragment and follows its
 * life, and firstInit runs once the view is there.
 */
public abstract class BaseSimpleFragment<P extends BasePresenter<?>> extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected P mPresenter;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    public abstract void firstInit();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstInit();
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
        mainHandler.post(() -> {
            if (isAdded()) {
                runnable.run();
            }
        });
    }
}
