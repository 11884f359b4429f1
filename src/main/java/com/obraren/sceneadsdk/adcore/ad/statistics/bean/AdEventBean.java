package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * The base of a custom statistics event: the statistics upload the properties that its class declares.
 */
public class AdEventBean {
}
