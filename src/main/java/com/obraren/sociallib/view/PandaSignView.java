/*
 * Sign-in card that inflates view_coin and pairs its CoinView strip with a sign button.
 * Construction loads the sign-in info. Each successful load posts the SignInBean on the default
 * EventBus, sets the strip's signed count and sets the button's text and state. A click calls
 * SignInApi.signIn, then either opens the reward dialog through an ARouter route on success or
 * shows a toast on failure. Both outcomes reload the info so the view follows the server.
 */
package com.obraren.sociallib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.obraren.sociallib.R;
import com.obraren.sociallib.bean.SignInBean;
import com.obraren.sociallib.bean.SignInResultBean;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.SignInApi;

public class PandaSignView extends ConstraintLayout {
    CoinView coinView;
    TextView signTv;

    public PandaSignView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initData() {
        loadSignInInfo();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_coin, this);
        signTv = findViewById(R.id.sign_tv);
        coinView = findViewById(R.id.coin_view);

        signTv.setOnClickListener(v -> {
            SignInApi.signIn(2, new IResponse<SignInResultBean>() {
                @Override
                public void onFailure(String errorMsg, String url) {
                    ToastUtils.show(getContext(), "签到失败，请稍后再试");
                    loadSignInInfo();
                }

                @Override
                public void onSuccess(SignInResultBean data) {
                    // The reward amount from the result reaches the dialog as the rewardCoin
                    // extra.
                    ARouter.getInstance().build("/main/Dialog/PandaSignInResultDialog").withInt("rewardCoin",data.getSignInAwardCoin()).navigation();
                    loadSignInInfo();
                }
            });
            // The click is reported to Sensors Data analytics right after the request starts,
            // whatever its outcome.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void loadSignInInfo() {
        SignInApi.getSignInInfo(new IResponse<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                EventBus.getDefault().post(data);
                // setSignedDayNum drops counts above 7 or below 0, so such a count leaves the
                // strip as it was.
                coinView.setSignedDayNum(data.getSignCount());
                // A remaining count of 4 or less shows the signed state: the count in the label,
                // selected, grey and not clickable; otherwise the label asks for a sign-in, in
                // white.
                if (data.getSignRemainCount() <= 4) {
                    signTv.setText("已签到" + data.getSignCount() + "天");
                    signTv.setSelected(true);
                    signTv.setClickable(false);
                    signTv.setTextColor(0xFF999999);
                } else {
                    signTv.setText("签到");
                    signTv.setSelected(false);
                    signTv.setTextColor(0xFFFFFFFF);
                }
            }

            @Override
            public void onFailure(String errorMsg, String url) {

            }
        });
    }


    public PandaSignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PandaSignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
