package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.quavafen.stepaward.R;

/**
 * Asks the user whether to download the app of a direct ad plan, the plan coming as the intent's
 * Serializable extra.
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPlanDto plan = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof AdPlanDto) {
                    plan = (AdPlanDto) extras.get(key);
                }
            }
        }
        if (plan == null) {
            finish();
            return;
        }
        final AdPlanDto adPlan = plan;
        new AlertDialog.Builder(this)
                .setMessage(R.string.scenead_confirm_download)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    MustangDownloader.getInstance(this).startDownload(adPlan);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
