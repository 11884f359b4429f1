package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page: firstInit runs once, when the page first has its view, and a page may take the back press.
 */
public abstract class BaseFragment extends Fragment {

    private boolean initialized;

    public abstract void firstInit();

    /** Runs firstInit, once. */
    protected void tryInit() {
        if (!initialized) {
            initialized = true;
            firstInit();
        }
    }

    /** True where the page took the back press itself. */
    public boolean onBackPressed() {
        return false;
    }
}
