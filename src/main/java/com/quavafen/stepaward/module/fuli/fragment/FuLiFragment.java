/*
 * Shows the fragment_fuli layout as a tab and does no first-init work.
 */
package com.quavafen.stepaward.module.fuli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * The welfare tab, where the user signs in for coins.
 */
public class FuLiFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager places the returned view itself.
        return inflater.inflate(R.layout.fragment_fuli, container, false);
    }

    /**
     * Empty, so whatever the tab shows comes from its layout alone.
     */
    @Override
    public void firstInit() {
    }
}
