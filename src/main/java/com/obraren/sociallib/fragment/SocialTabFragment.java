package com.obraren.sociallib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sociallib.R;
import com.obraren.sociallib.view.LoadStateListener;
import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * A social tab: its title, a line of state (loading, error, empty), and the rows it is given.
 */
public abstract class SocialTabFragment extends BaseFragment implements LoadStateListener {

    private TextView state;
    private LinearLayout rows;

    protected abstract int getTitleRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_social_title)).setText(getTitleRes());
        state = view.findViewById(R.id.tv_social_state);
        rows = view.findViewById(R.id.ll_social_rows);
        return view;
    }

    @Override
    public void firstInit() {
    }

    @Override
    public void onLoading() {
        showState(R.string.social_loading);
    }

    @Override
    public void onError() {
        showState(R.string.social_error);
    }

    @Override
    public void onEmpty() {
        showState(R.string.social_empty);
    }

    private void showState(int text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
        rows.removeAllViews();
    }

    /** Shows these rows in place of the state line. */
    protected void showRows(Iterable<String> texts) {
        state.setVisibility(View.GONE);
        rows.removeAllViews();
        for (String text : texts) {
            TextView row = new TextView(getContext());
            row.setText(text);
            rows.addView(row);
        }
    }

    /** Says a short outcome. */
    protected void showOutcome(int text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
