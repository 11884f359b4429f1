/*
 * Hosts a fragment looked up by route inside the fl_fragment container, and sends a page-view
 * analytics event each time this fragment resumes. onCreateView inflates the layout and then calls
 * tryInit, and firstInit adds the child fragment. The child is kept in mClassifyFragment so that
 * visibility hints can be passed on to it.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.zensaza.app.SecureStrings;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

public class ClassifyWrapperFragment extends BaseFragment {


    /**
     * Stays null if the route lookup returned nothing, which is why setUserVisibleHint checks it
     * first.
     */
    private Fragment mClassifyFragment;
    /**
     * Puts the page title into one JSON property, using an empty string for null, and sends it
     * through StatisticsUtils.track. The catch branch still sends the object, so the event is
     * recorded even if the put fails.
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

    public ClassifyWrapperFragment() {
    }

    @Override
    public void firstInit() {

        // navigation() returns whatever is registered for the route, or null. Because the result
        // is cast to Fragment, the registered object must be a Fragment subclass or the cast
        // throws.
        Object service = ARouter.getInstance().build(SecureStrings.decodeString("zKhqFwZacGd2IS6AOJWT8zJBiNDomSBAvMpZcGe3jraTzomMITQI2DvYoS7b-YRdAMv2cggd")).navigation();
        if (service != null) {
            mClassifyFragment = (Fragment) service;
            // commitAllowingStateLoss lets the add go through even after state has been saved. The
            // cost is that the transaction may be missing after a restore.
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, mClassifyFragment, SecureStrings.decodeString("xmyonzpvM2-08QnVg5iDJc0i")).commitAllowingStateLoss();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen records another page view.
        sensorsAnalyticsPageView(SecureStrings.decodeString("FpEWY7zgDShYvFuE1xn0fkHySjl1d6ZRR8YC"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the parent's visibility hint on to the hosted child.
        if (mClassifyFragment != null) {
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not claim the back press.
        return false;
    }
}
