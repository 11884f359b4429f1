/*
 * Keeps at most one tip view laid over the top of the front activity's content: show replaces any
 * current tip, and hide detaches it.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.tool.base.databinding.HuyiWindowVideoTipBinding;

/**
 * Shows a tip at the top of the screen, over whatever activity is on top, until it is hidden.
 */
public class TopTipManager {

    private static final TopTipManager instance = new TopTipManager();
    private HuyiWindowVideoTipBinding tip;

    public static TopTipManager getInstance() {
        return instance;
    }

    public void show(CharSequence text, int iconRes) {
        // Removing the old tip first keeps one tip on screen; with no top activity the method then
        // ends having shown nothing.
        hide();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        tip = HuyiWindowVideoTipBinding.inflate(activity.getLayoutInflater(), content, false);
        tip.tvMessage.setText(text);
        tip.ivIcon.setImageResource(iconRes);
        // Added to the android.R.id.content frame at full width, wrapped height and Gravity.TOP,
        // so it overlays the page.
        content.addView(tip.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void hide() {
        // Detaches only a view that is still attached; the field is cleared either way.
        if (tip != null && tip.getRoot().getParent() != null) {
            ((ViewGroup) tip.getRoot().getParent()).removeView(tip.getRoot());
        }
        tip = null;
    }
}
