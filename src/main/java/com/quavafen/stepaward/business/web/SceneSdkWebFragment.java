package com.quavafen.stepaward.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * A tab that is a web page: the tab's link, in a WebView whose links go through WebviewUriUtils.
 */
public class SceneSdkWebFragment extends BaseFragment {

    public static final String ARG_URL = "url";

    private WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return WebviewUriUtils.handleUrl(view, request.getUrl());
            }
        });
        tryInit();
        return webView;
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
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
