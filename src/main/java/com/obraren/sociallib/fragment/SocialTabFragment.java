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

import java.util.ArrayList;
import java.util.List;

/**
 * A social tab: its title, a line of state (loading, error, empty), and the rows it is given. It loads
 * once, when it first has its view.
 */
public abstract class SocialTabFragment extends BaseFragment implements LoadStateListener {

    private TextView title;
    private TextView state;
    private LinearLayout rows;

    protected abstract int getTitleRes();

    /** Asks the server for the tab's content. */
    protected abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_tab, container, false);
        title = view.findViewById(R.id.tv_social_title);
        title.setText(getTitleRes());
        state = view.findViewById(R.id.tv_social_state);
        rows = view.findViewById(R.id.ll_social_rows);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryInit();
    }

    @Override
    public void firstInit() {
        onLoading();
        load();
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

    /** Shows these rows in place of the state line, and hands back the row of each text. */
    protected List<TextView> showRows(Iterable<String> texts) {
        List<TextView> shown = new ArrayList<>();
        for (String text : texts) {
            TextView row = new TextView(rows.getContext());
            row.setText(text);
            shown.add(row);
        }
        showRowViews(shown);
        return shown;
    }

    /** A row of this layout, to be shown with showRowViews. */
    protected View inflateRow(int layout) {
        return LayoutInflater.from(rows.getContext()).inflate(layout, rows, false);
    }

    /** Shows these row views in place of the state line. */
    protected void showRowViews(List<? extends View> views) {
        state.setVisibility(View.GONE);
        rows.removeAllViews();
        for (View row : views) {
            rows.addView(row);
        }
    }

    /** Shows this name in place of the tab's own title. */
    protected void showTitle(String name) {
        title.setText(name);
    }

    /** Says a short outcome. */
    protected void showOutcome(int text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
