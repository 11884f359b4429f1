/*
 * Builder collects a title, a message, and one button's text and click handler. create then builds
 * the dialog with the dialog_message layout in the UpdateDialog style and binds these values to
 * its views. The constructor is private, so Builder is the only way to make one.
 */
package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavafen.stepaward.R;

/**
 * A dialog with a title, a message and one button.
 */
public class CommonDialog extends android.app.Dialog {

    public interface OnClickListener {
        void onClick(CommonDialog dialog);
    }

    private CommonDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_message);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            TextView button = dialog.findViewById(R.id.btn_dialog_positive);
            // Null or empty button text keeps whatever text the layout gives the button.
            if (positiveText != null && !positiveText.isEmpty()) {
                button.setText(positiveText);
            }
            button.setOnClickListener((View v) -> {
                // With a listener set, the button no longer dismisses the dialog by itself; the
                // listener gets the dialog and must dismiss it if it should close.
                if (positiveListener != null) {
                    positiveListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
