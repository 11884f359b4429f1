/*
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served; 2.x has another package): the header's
 * style, which moves along with the content.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
