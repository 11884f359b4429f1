/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshState (not served; 2.x has another package): the refresh
 * states that the app's header names.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    PullDownToRefresh,
    Refreshing
}
