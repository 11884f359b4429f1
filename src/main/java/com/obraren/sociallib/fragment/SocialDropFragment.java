/*
 * Fills the drop tab with the main tab's name from the server: a null or empty name shows the
 * empty state, a failure shows the error state, and a real name replaces the tab's title.
 */
package com.obraren.sociallib.fragment;

import com.obraren.sociallib.R;
import com.obraren.sociallib.SocialApi;
import com.obraren.sociallib.view.MainTabNameListener;
import com.obraren.tool.network.response.IResponse;

import java.util.Collections;

/**
 * The drop tab, whose title is the name the server gives the main tab.
 */
public class SocialDropFragment extends SocialTabFragment implements MainTabNameListener {

    @Override
    protected int getTitleRes() {
        return R.string.social_drop;
    }

    @Override
    protected void load() {
        SocialApi.getMainTabName(new IResponse<String>() {
            @Override
            public void onSuccess(String name) {
                if (name == null || name.isEmpty()) {
                    onEmpty();
                } else {
                    onLoadMainTabName(name);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                onError();
            }
        });
    }

    @Override
    public void onLoadMainTabName(String name) {
        showTitle(name);
        // An empty row list hides the state line and clears any rows, so after a load the tab
        // shows only its new title.
        showRows(Collections.emptyList());
    }
}
