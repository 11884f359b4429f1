package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * Tells the user why a withdraw is over its limit, and how many of the tasks it needs are done.
 */
public class WithdrawLimitDialog extends Dialog {

    /**
     * @param remain   the tasks still to do
     * @param total    the tasks the withdraw needs
     * @param button   the button's text, or "" for OK
     * @param listener what the button does besides closing the dialog, or null
     */
    public WithdrawLimitDialog(Context context, String title, String desc, int remain, int total, String button,
                               View.OnClickListener listener) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(desc);
        ProgressBar progress = findViewById(R.id.pb_dialog_progress);
        progress.setVisibility(View.VISIBLE);
        progress.setMax(total);
        progress.setProgress(total - remain);
        TextView positive = findViewById(R.id.btn_dialog_positive);
        if (button != null && !button.isEmpty()) {
            positive.setText(button);
        }
        positive.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
