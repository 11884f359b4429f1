/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the short-video content page, a plain page that lists
 * the placement's short-video items, one a line.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    private final long posId;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    /** The page, to be placed in the host's layout. */
    public Fragment getFragment() {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putLong("posId", posId);
        fragment.setArguments(args);
        return fragment;
    }

    /** A short video a digit of the placement id. */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String posId = String.valueOf(requireArguments().getLong("posId"));
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFFFFFFFF);
            for (int i = 1; i <= posId.length(); i++) {
                TextView item = new TextView(inflater.getContext());
                item.setText("Short video " + i + " of " + posId);
                list.addView(item);
            }
            return list;
        }
    }
}
