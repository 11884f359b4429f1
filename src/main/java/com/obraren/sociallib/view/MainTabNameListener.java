/*
 * Load-state callbacks plus delivery of the main tab's name once loaded.
 */
package com.obraren.sociallib.view;

public interface MainTabNameListener extends LoadStateListener {
    void onLoadMainTabName(String name);
}
