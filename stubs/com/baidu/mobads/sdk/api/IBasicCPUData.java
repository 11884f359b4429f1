/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): the content-unit listener and its data.
 */
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
}
