package com.obraren.sceneadsdk.base.common;

import android.content.Context;
import android.webkit.WebView;

import com.obraren.sceneadsdk.adcore.web.WebJsHelper;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import wendu.dsbridge.DWebView;

/**
 * A JS interface of an open web page: it keeps the page's context, web view and host until destroy, and
 * meanwhile the page is among those that notifyOpenPages reaches.
 */
public abstract class BaseWebInterface {

    private static final Set<BaseWebInterface> OPEN_PAGES = new CopyOnWriteArraySet<>();

    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WebCallback mCallback;

    public BaseWebInterface(Context context, WebView webView, WebCallback callback) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.mCallback = callback;
        OPEN_PAGES.add(this);
    }

    public void destroy() {
        OPEN_PAGES.remove(this);
        webViewReference.clear();
        mCallback = null;
    }

    /** Calls the page function named by the type, with the message, in each open page. */
    public static void notifyOpenPages(String type, String message) {
        for (BaseWebInterface page : OPEN_PAGES) {
            WebView webView = page.webViewReference.get();
            if (webView instanceof DWebView) {
                WebJsHelper.evaluate((DWebView) webView, WebJsHelper.buildScript(type, message));
            }
        }
    }
}
