package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

/**
 * One material (picture, text or video) of a direct ad plan, as an ad container shows it.
 */
public class MaterialDto {
}
