package com.obraren.sceneadsdk.adcore.web;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * Runs scripts in a web page: calls of the page's functions, built from Java values.
 */
public final class WebJsHelper {

    private WebJsHelper() {
    }

    public static void evaluate(DWebView webView, String script) {
        webView.evaluateJavascript(script);
    }

    /** function(arg, ...), strings quoted for JS, other values as they print. */
    public static String buildScript(String function, Object... args) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        return script.append(')').toString();
    }
}
