/*
 * A dialog on the shared message layout: a fixed title, the gift text as its message, and one
 * button that closes it.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * Shows a new user the gift they were given.
 */
public class NewUserGiftDialog extends Dialog {

    public NewUserGiftDialog(Activity activity, String gift) {
        super(activity, R.style.UpdateDialog);
        // The content view is set first, because the findViewById calls below search inside it.
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.new_user_gift_title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(gift);
        // The button only dismisses the dialog; nothing else runs.
        findViewById(R.id.btn_dialog_positive).setOnClickListener(v -> dismiss());
    }
}
