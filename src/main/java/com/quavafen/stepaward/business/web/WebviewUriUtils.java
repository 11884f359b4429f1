/*
 * Decides how a WebView handles a navigation to a URI. http addresses are left to the WebView, and
 * other schemes are opened in an installed app. intent: URIs that no app takes fall back to their
 * browser fallback link or an app-store page. A static prefix list, seeded with one entry and
 * replaceable through setWhiteList, makes matching URIs skip the direct app launch.
 */
package com.quavafen.stepaward.business.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.utils.ErrorLogger;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * desc   : 解析scheme
 */
public class WebviewUriUtils {

    /**
     * Shared by all calls; setWhiteList stores the caller's own list object, so later edits to
     * that list change the matching.
     */
    private static ArrayList<String> whiteList;

    static {
        whiteList = new ArrayList<String>() {{
            add("hap://app/com.VIP.VIPQuickAPP");
        }};
    }

    public static void setWhiteList(ArrayList<String> urls) {
        // A null argument keeps the current list; an empty list is accepted and makes
        // isInWhiteList always return false.
        if (urls == null) {
            return;
        }
        ErrorLogger.log("init " + urls.toString());
        whiteList = urls;
    }

    /**
     * @param uri 要处理的URL
     * @return 返回true表示不希望sdk内部处理，否则返回false
     */
    public static boolean handleUrl(WebView view, Uri uri) {
        String urlStr = uri.toString();
        ErrorLogger.log(urlStr);
        // Covers both http and https; returning false lets the WebView load the page itself.
        if (urlStr.startsWith("http")) {
            return false;
        }
        Context context = view.getContext();
        Context appContext = context.getApplicationContext();
        PackageManager packageManager = appContext.getPackageManager();
        if (!isInWhiteList(urlStr)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlStr));
            // If no app handles the URI, an install toast is shown and control falls through to
            // the intent: handling; a start that throws also falls through.
            if (intent.resolveActivity(packageManager) != null) {
                try {
                    // Needed because the activity is started from the application context rather
                    // than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showInstallTip(urlStr, appContext);
            }
        }

        // 二翻，遇到启动不了的uri，尝试跳转market
        if (urlStr.startsWith("intent:")) {
            try {
                Intent intent = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component and selector limits the launch to
                // activities that accept browser links, ignoring any explicit target named in the
                // URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    // isNetworkUrl is false for null, so a URI without this extra goes on to the
                    // store page.
                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        view.loadUrl(fallbackUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(view, fallbackUrl);
                        return true;
                    }
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    if (marketIntent.resolveActivity(packageManager) != null) {
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(marketIntent);
                        return true;
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Every non-http URI ends here as handled, so the WebView never loads it, even when
        // nothing could be opened.
        return true;
    }

    private static void showInstallTip(String urlStr, Context context) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        // Only these two scheme prefixes get a toast asking the user to install the matching app;
        // other schemes fail silently.
        if (urlStr.startsWith("weixin")) {
            ToastUtils.show(context, "请先安装微信app");
        }
        if (urlStr.startsWith("alipays")) {
            ToastUtils.show(context, "请先安装支付宝app");
        }
    }

    private static boolean isInWhiteList(String urlStr) {
        if (TextUtils.isEmpty(urlStr) || whiteList == null || whiteList.size() == 0) {
            return false;
        }
        for (int i = 0; i < whiteList.size(); i++) {
            // Prefix match: the first list entry that urlStr starts with wins.
            if (urlStr.startsWith(whiteList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
