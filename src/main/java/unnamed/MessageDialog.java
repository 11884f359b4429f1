/*
 * Shows a one-button message dialog: the Builder collects a title and content, and create builds
 * the dialog with both already set in its layout. The OK button only dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * A dialog that tells the user something: a title, its content, and OK.
 */
public class MessageDialog extends Dialog {

    /**
     * Private, so dialogs come only from the Builder; a null title or content leaves that text
     * view empty.
     */
    private MessageDialog(Context context, String title, String content) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(content);
        findViewById(R.id.btn_dialog_positive).setOnClickListener(v -> dismiss());
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Each call makes a new dialog, which stays hidden until the caller shows it.
         */
        public MessageDialog create() {
            return new MessageDialog(context, title, content);
        }
    }
}
