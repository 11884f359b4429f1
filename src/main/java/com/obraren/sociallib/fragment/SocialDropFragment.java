package com.obraren.sociallib.fragment;

import com.obraren.sociallib.R;
import com.obraren.sociallib.view.MainTabNameListener;

import java.util.Collections;

/**
 * The drop tab, which shows the name the main tab is given.
 */
public class SocialDropFragment extends SocialTabFragment implements MainTabNameListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_drop;
    }

    @Override
    public void onLoadMainTabName(String name) {
        showRows(Collections.singletonList(name));
    }
}
