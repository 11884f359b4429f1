/*
 * Shows a dialog whose only content is a large amber "+N" text. When the dialog is shown, the text
 * moves from its own screen position to the target view's position and fades out over 800 ms. The
 * dialog then dismisses itself and runs the optional callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * Shows the coins just won, "+N", flying towards the view that counts the coins; at the end it closes
 * and calls back.
 */
public class CoinAnimDialog extends Dialog {

    public interface OnAnimEnd {
        void onEnd();
    }

    private final TextView coinText;
    /**
     * The coins fly to this view, which must be on screen when show runs, because its position is
     * read then.
     */
    private final View target;
    private final OnAnimEnd onEnd;

    public CoinAnimDialog(Context context, String coins, View target, OnAnimEnd onEnd) {
        super(context, R.style.UpdateDialog);
        this.target = target;
        this.onEnd = onEnd;
        coinText = new TextView(context);
        coinText.setText("+" + coins);
        coinText.setTextSize(32);
        coinText.setTextColor(Color.rgb(0xFF, 0xB3, 0x00));
        coinText.setGravity(Gravity.CENTER);
        setContentView(coinText);
    }

    @Override
    public void show() {
        // super.show() comes first so that coinText is attached to a window before its position is
        // read.
        super.show();
        int[] to = new int[2];
        int[] from = new int[2];
        target.getLocationOnScreen(to);
        coinText.getLocationOnScreen(from);
        // The translation is the difference of the two screen positions. With the text at (100,
        // 900) and the target at (40, 120), the text moves by (-60, -780).
        coinText.animate()
                .translationX(to[0] - from[0])
                .translationY(to[1] - from[1])
                .alpha(0f)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The dialog closes before the callback runs; a null onEnd is allowed and
                        // only closes it.
                        dismiss();
                        if (onEnd != null) {
                            onEnd.onEnd();
                        }
                    }
                });
    }
}
