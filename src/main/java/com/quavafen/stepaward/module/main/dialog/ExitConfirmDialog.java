/*
 * Shows a confirm-on-exit dialog with a header image, title, text, three buttons and a banner ad,
 * and records how the user leaves it. The constructor inflates the layout, binds the buttons,
 * applies remote settings when AbConfigManager's retain switch is on, and starts the banner load.
 * onCreate then sizes the window. Each button sets actionTaken and calls dismiss. dismiss destroys
 * the ad worker, calls the callback once with the cancelled flag, and records a separate event
 * when no button was pressed. jumpTitle is attached to every tracked event.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbConfigManager;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.ErrorLogger;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadHelper;
import unnamed.StatisticsUtils;

/**
 * 退出APP确认窗口
 */
public class ExitConfirmDialog extends Dialog {
    TextView tvContent;

    ImageView ivHeadIcon;

    TextView tvTitle;
    ViewGroup adContainer;

    ImageView btnClose;

    /**
     * Default title, replaced by the configured jump title when the retain switch is on.
     * trackEvent sends it with every event.
     */
    private String jumpTitle = SecureStrings.decodeString("UAp5_v0W");
    private AdWorker adWorker;
    /**
     * Cast to Activity when the banner loads and shows, so the dialog must be constructed with an
     * Activity.
     */
    private Context context;
    /**
     * Set only by the cancel button. It is passed to DialogCallback.onDismiss to separate a cancel
     * from the other ways out.
     */
    private boolean cancelled;
    /**
     * Each button sets this before dismissing. A back press therefore reaches dismiss with it
     * still false, which triggers the no-action event.
     */
    private boolean actionTaken = false;
    private DialogCallback callback;


    /**
     * Assigned only in bindConfig when the retain switch is on, and onReceiveClick reads it only
     * under the same condition.
     */
    private String jumpUrl;

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(contentView);
        adContainer = findViewById(R.id.ad_container);
        ivHeadIcon = findViewById(R.id.iv_head_icon);
        btnClose = findViewById(R.id.btn_close);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

        // Runs after the views above are found, because bindListeners and bindConfig both use
        // them.
        bindListeners();

        bindConfig();

        loadBannerAd();
    }

    private void bindConfig() {
        //根据开关配置退出确认窗的头图、标题、内容及跳转地址
        if(AbConfigManager.getInstance().isRetainEnabled()){
            ExitDialogConfigBean.RetainActivitiesConfigBean retainConfig = AbConfigManager.getInstance().getRetainConfig();
            // Any exception, including one from a null config object, is logged and the rest is
            // skipped. Fields set before the failure keep their new values.
            try {
                Glide.with(getContext()).load(retainConfig.getImgUrl()).into(ivHeadIcon);
                tvTitle.setText(retainConfig.getJumpTitle());
                jumpTitle = retainConfig.getJumpTitle();
                tvContent.setText(retainConfig.getJumpContent());
                jumpUrl = retainConfig.getJumpUrl();
                // In configured mode, touching outside does not close the dialog, so the user must
                // press a button or back.
                setCanceledOnTouchOutside(false);

                //3秒后显示关闭按钮
                ThreadHelper.postMainDelayed(() -> showCloseButton(), 3000L);
            } catch (Exception e) {
                ErrorLogger.logError(SecureStrings.decodeString("dSdDM8VHQLHJf5SZaGHt"), SecureStrings.decodeString("RShQE8IBC5Py2i_G") + e.toString());
            }
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show. The window wraps its
        // content and is centred.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    private void showCloseButton() {
        btnClose.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        findViewById(R.id.btn_receive).setOnClickListener(this::onReceiveClick);
        findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        // With the retain switch on, the configured jumpUrl is launched. With it off, the route is
        // opened with an int extra of 0.
        if(AbConfigManager.getInstance().isRetainEnabled()){
            SceneAdSdk.launch(getContext(), jumpUrl);
        } else {
            ARouter.getInstance().build(SecureStrings.decodeString("zKhqFwZacGd2IS6AOJWTwoqXxZdkeY0_6USzugOun5MB")).withInt(SecureStrings.decodeString("VEomCEPQCQf9VeqdjHbOWaHuYMw4cHBzbvMBCp_x"), 0).navigation();
        }
        trackEvent(SecureStrings.decodeString("UAp5_v0W"));
        // Set before dismiss so that dismiss skips the no-action event.
        actionTaken = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackEvent(SecureStrings.decodeString("63BAkpFTkQ05xCwF"));
        actionTaken = true;
        // Must be set before dismiss, which reads it when notifying the callback.
        cancelled = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        trackEvent(SecureStrings.decodeString("h_oSUshSyLQM"));
        actionTaken = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadBannerAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(SecureStrings.decodeString("L.6akyolgMfqiMj_efx1tKrLCbC4pHhN_8vrt3_FCoIh.32_fpeYftUjcYms")), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // dismiss sets adWorker to null, so a banner that finishes loading after the
                // dialog has closed is not shown.
                if (adWorker != null) {
                    //设置banner广告背景
                    adContainer.setBackgroundResource(R.drawable.bg_exit_app_dialog_ad);
                    adWorker.show((Activity)context);
                }
            }


        });
        adWorker.load();

    }

    @Override
    public void dismiss() {
        // Example: on a back press, the default handling ends in dismiss with actionTaken and
        // cancelled both false. The ad is destroyed, onDismiss(false) is called and the no-action
        // event is tracked.
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        if (callback != null) {
            callback.onDismiss(cancelled);
            // Cleared after the first call, so further dismiss calls do not notify again.
            callback = null;
        }

        if (!actionTaken) {
            trackEvent(SecureStrings.decodeString("TWhzHQrgsR6lHuN8"));
        }
    }



    @Override
    public void onBackPressed() {
        // Only defers to the default back handling, which ends in dismiss.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window sizing runs when the dialog is created for showing, not in the constructor.
        setupWindow();
    }

    /**
     * Sends the event name and the current jumpTitle. If a put throws, the stack trace is printed
     * and the partly filled object is still tracked.
     */
    public void trackEvent(String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SecureStrings.decodeString("1tqiNyAX50on4hw8"), eventName);
            jsonObject.put(SecureStrings.decodeString("vSG7JUZ9kR6fwNx5"), jumpTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.track(SecureStrings.decodeString("62XmH7Ubc2t3_Sp2KrTZ3GhxiUYh9d9HNS6OL7KMSLw"), jsonObject);
    }

    public void setCallback(DialogCallback callback) {
        // Must be set before the dialog is dismissed to receive onDismiss. A later call replaces
        // the earlier callback.
        this.callback = callback;
    }
}
