package com.quavafen.stepaward.module.dialog.sign;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.R;

/**
 * The result of a sign-in on the sign-in card: the coins it gave (the route's rewardCoin), and a
 * button that closes it.
 */
@Route(path = "/main/Dialog/PandaSignInResultDialog")
public class PandaSignInResultDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panda_sign_in_result);
        int rewardCoin = getIntent().getIntExtra("rewardCoin", 0);
        TextView coinView = findViewById(R.id.tv_sign_in_reward_coin);
        coinView.setText(getString(R.string.sign_in_result_coin, rewardCoin));
        findViewById(R.id.tv_sign_in_result_close).setOnClickListener(v -> finish());
    }
}
