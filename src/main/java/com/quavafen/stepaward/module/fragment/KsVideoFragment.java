/*
 * Loads a short-video content fragment through an AdWorker and places it in fl_ks_content. A
 * progress bar shows while the load runs, and a retry view shows if it fails. onCreateView binds
 * loadFailView and progressBar2 before tryInit, so firstInit and the load callbacks can use them.
 * firstInit wires the retry listener and starts the first load. Each retry destroys the previous
 * worker and builds a new one, and onDestroy releases whichever worker is current.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

public class KsVideoFragment extends BaseFragment {
    /**
     * Shown by onAdFailed and hidden again when the user asks to retry.
     */
    private LoadFailView loadFailView;
    private ProgressBar progressBar2;
    /**
     * Holds at most one worker. loadVideo replaces it and onDestroy destroys it.
     */
    private AdWorker mAdWorker;

    private void loadVideo(){
        // Destroys the previous worker before creating a new one, so a retry does not leave the
        // earlier worker unreleased.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(SecureStrings.decodeString("iGUt1fV2nADByKX9L5ES8mydPX6lvTazB6E7shtszhA1ah4SpBEugFvnDhqQbuiNxvMB")), null, new SimpleKuaiShouShortVideoLIstener() {

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                // On failure the spinner is hidden and the retry view is shown in its place.
                progressBar2.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onContentLoaded(Object content) {
                progressBar2.setVisibility(View.GONE);
                // The content is cast to Fragment and replaces whatever sits in fl_ks_content.
                // After a retry succeeds, new content therefore swaps out old content instead of
                // stacking on it.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_ks_content, (Fragment) content).commitAllowingStateLoss();
            }

        });

        mAdWorker.load();
    }
    /**
     * Sends the page title as one JSON property, using an empty string for null. It is tracked
     * even if the put throws.
     */
    private void sensorsAnalyticsPageView(String title) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SecureStrings.decodeString("NMJXKs8dApm37uvCjYices_"),title!=null?title:"");
            StatisticsUtils.track(SecureStrings.decodeString(""), jsonObject);
        } catch (JSONException e) {
            StatisticsUtils.track(SecureStrings.decodeString(""), jsonObject);
        }
    }
    @Override
    public void firstInit() {



        // Retry starts a fresh load, then restores the loading state by showing the spinner and
        // hiding the failure view.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar2.setVisibility(View.VISIBLE);
            loadFailView.hide();
        });
        loadVideo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ks_video, container, false);

        loadFailView = view.findViewById(R.id.loadFailView);

        progressBar2 = view.findViewById(R.id.progressBar2);

        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume.
        sensorsAnalyticsPageView(SecureStrings.decodeString("FpEWY7zgDShYvFuE1xn0fkHySjkkTuElNadD"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Unlike the wrapper fragments, this does not pass the hint on to the loaded content
        // fragment.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current worker when the fragment is destroyed, whether its load succeeded,
        // failed or is still pending.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
    }
}
