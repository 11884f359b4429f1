/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk): it loads a plain banner for a code id that is not
 * empty, and fires the SDK's own callbacks when the banner is on screen.
 */
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_FULL
}
