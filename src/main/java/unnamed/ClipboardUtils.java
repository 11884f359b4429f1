/*
 * Copies plain text to the system clipboard and reads the first clip item back as a string.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is built before the null check, so a missing service silently drops the text.
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }

    }

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            // Null comes back for a missing service, an empty clip or a non-text item; only item 0
            // is read.
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item itemAt = primaryClip.getItemAt(0);
                return itemAt != null && itemAt.getText() != null ? itemAt.getText().toString() : null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
