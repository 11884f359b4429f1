/*
 * Stand-in for the Huawei HMS push token result, which the app only passes along.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
