package com.obraren.sceneadsdk.base.common;

/**
 * The host of a web page: what a page's JS interface is given to reach the screen that shows it.
 */
public interface WebCallback {
}
