/*
 * Builds the web view in code, registers the push bridge before any page loads, and loads the url
 * from the arguments in firstInit. Back presses walk back through the web history before the
 * activity handles them, and the bridge lives only as long as the view.
 */
package com.quavafen.stepaward.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.WebCallback;
import com.quavafen.stepaward.business.fragment.BaseFragment;

import unnamed.WebPushBridge;
import wendu.dsbridge.DWebView;

/**
 * A tab that is a web page: the tab's link, in a DSBridge web view whose links go through WebviewUriUtils,
 * and whose page reaches the reminders of WebPushBridge under the namespace "push".
 */
public class SceneSdkWebFragment extends BaseFragment implements WebCallback {

    /**
     * The key of the url in the fragment arguments; firstInit loads nothing when the url is
     * missing or empty.
     */
    public static final String ARG_URL = "url";

    private DWebView webView;
    private WebPushBridge pushBridge;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new DWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true means WebviewUriUtils handled the link itself, and the web view
                // does not load it.
                return WebviewUriUtils.handleUrl(view, request.getUrl());
            }
        });
        pushBridge = new WebPushBridge(inflater.getContext(), webView, this);
        // Registered before tryInit, so the bridge already exists when the first page loads and
        // runs its script.
        webView.addJavascriptObject(pushBridge, "push");
        // Called only after webView is assigned, because firstInit loads the url into it.
        tryInit();
        return webView;
    }

    @Override
    public void onDestroyView() {
        // The bridge is destroyed together with the view; the next onCreateView makes a new one.
        pushBridge.destroy();
        super.onDestroyView();
    }

    @Override
    public void firstInit() {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(ARG_URL);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The null check covers a back press that comes before the view is made.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
