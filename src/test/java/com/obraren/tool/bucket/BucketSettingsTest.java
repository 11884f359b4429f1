package com.obraren.tool.bucket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BucketSettingsTest {

    @Test
    public void eachBuilderValueIsReadBackUnderItsOwnName() {
        BucketSettings settings = BucketSettings.Builder.create()
                .setFooter("footer").setHint("hint").setDetailUrl("detail-url").setTag("tag")
                .setAction("action").setSecret("secret").setTargetUrl("target-url").setTitleText("title-text")
                .setDescription("description").setMessage("message").setFooterText("footer-text")
                .setLabel("label").setVersionLabel("version-label").setLinkUrl("link-url")
                .setIconText("icon-text")
                .build();

        assertEquals("footer", settings.getFooter());
        assertEquals("hint", settings.getHint());
        assertEquals("detail-url", settings.getDetailUrl());
        assertEquals("tag", settings.getTag());
        assertEquals("action", settings.getAction());
        assertEquals("secret", settings.getSecret());
        assertEquals("target-url", settings.getTargetUrl());
        assertEquals("title-text", settings.getTitleText());
        assertEquals("description", settings.getDescription());
        assertEquals("message", settings.getMessage());
        assertEquals("footer-text", settings.getFooterText());
        assertEquals("label", settings.getLabel());
        assertEquals("version-label", settings.getVersionLabel());
        assertEquals("link-url", settings.getImageUrl());
        assertEquals("icon-text", settings.getIconText());

        // Without icon text of its own, the settings take the detail URL's.
        assertEquals("detail-url", BucketSettings.Builder.create().setDetailUrl("detail-url").build().getIconText());
    }
}
