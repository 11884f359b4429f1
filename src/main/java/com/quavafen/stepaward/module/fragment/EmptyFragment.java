/*
 * A placeholder tab whose view is an empty View and whose first init does nothing.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * A tab that holds a place and shows nothing.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain View made in code; nothing is inflated, so the container is not used.
        return new View(inflater.getContext());
    }

    /**
     * Empty, as there is nothing to load.
     */
    @Override
    public void firstInit() {
    }
}
