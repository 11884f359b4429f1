/*
 * Builds a horizontal row of text items from a list of entrance configs, one equally wide item per
 * entry, each opening the entry's url through JumpUtils when tapped. setData rebuilds the row from
 * scratch, so it can be called again whenever the entrances change.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

import unnamed.JumpUtils;

/**
 * The row of activity entrances on the Mine tab: one per entrance, which opens its page.
 */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Old items are removed first, so repeated calls replace the row instead of appending to it;
     * an empty list leaves an empty row.
     */
    public void setData(List<UserInfo.MyViewConfig> entrances) {
        removeAllViews();
        for (UserInfo.MyViewConfig entrance : entrances) {
            TextView item = new TextView(getContext());
            item.setText(entrance.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> JumpUtils.jump(getContext(), entrance.getUrl()));
            // A width of 0 with weight 1 splits the row evenly: three entrances each get a third
            // of the width.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
