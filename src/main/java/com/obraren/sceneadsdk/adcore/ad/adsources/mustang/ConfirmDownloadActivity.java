/*
 * The activity exists only to show its dialog: it reads the plan from its intent, and every way
 * out of the dialog ends it.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.quavafen.stepaward.R;

/**
 * Asks the user whether to download the app of a direct ad plan, the plan coming as the intent's extra.
 */
public class ConfirmDownloadActivity extends Activity {

    public static final String EXTRA_AD_PLAN = "ad_plan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no plan extra, the activity finishes at once and shows no dialog.
        AdPlanDto adPlan = (AdPlanDto) getIntent().getSerializableExtra(EXTRA_AD_PLAN);
        if (adPlan == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.scenead_confirm_download)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The download starts before the activity ends. MustangDownloader holds the
                    // application context, so finishing here does not cut the download off.
                    MustangDownloader.getInstance(this).startDownload(adPlan);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
