/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk): it loads a plain ad for a placement id other than 0,
 * and fires the SDK's own callbacks when the ad is shown.
 */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {

    public List<AdInfo> adInfoList = new ArrayList<>();

    /** A template of one plain ad. */
    public static AdTemplate plain() {
        AdTemplate template = new AdTemplate();
        template.adInfoList.add(AdInfo.plain());
        return template;
    }
}
