/*
 * Checks how WebviewUriUtils.handleUrl treats an intent link whose scheme no app handles: it loads
 * the link's browser fallback only when that fallback is a web URL.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewUriUtilsTest {

    private static Uri intentLink(String fallback) {
        // Builds an intent: URI whose fallback is encoded with Uri.encode, so the fallback's own
        // colons and slashes stay inside a single extra value.
        return Uri.parse("intent://walk#Intent;scheme=noapp;S.browser_fallback_url=" + Uri.encode(fallback) + ";end");
    }

    /** An intent link that no app takes opens its fallback page, a web page only. */
    @Test
    public void intentLinkOpensOnlyAWebFallback() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());

        WebviewUriUtils.handleUrl(view, intentLink("javascript:alert(1)"));
        // A javascript: fallback is not loaded, so the view has no loaded URL.
        assertNull(shadowOf(view).getLastLoadedUrl());

        WebviewUriUtils.handleUrl(view, intentLink("http://localhost:18080/walk"));
        assertEquals("http://localhost:18080/walk", shadowOf(view).getLastLoadedUrl());
    }
}
