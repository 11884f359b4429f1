/*
 * Shows the fragment_idiom layout as a tab and does no work on first init.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * The idiom game tab.
 */
public class IdiomFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_idiom, container, false);
    }

    /**
     * Empty, so everything the tab shows comes from its layout.
     */
    @Override
    public void firstInit() {
    }
}
