/*
 * Shows a seven-day sign-in strip: seven inflated day cells spread across a ConstraintLayout
 * chain, with an ImageView behind them whose bitmap gets a progress line drawn through the cell
 * centers. Each layout records the measured sizes, then prepareCanvas makes the bitmap once and
 * draws it. setSignedDayNum stores a count and posts a redraw that recolors the line and swaps
 * each cell's coin icon. Drawing does nothing until the seven cells and the bitmap canvas both
 * exist, so a count set before the first sized layout is only stored, and the first draw then uses
 * it.
 */
package com.obraren.sociallib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.sociallib.R;

import java.util.ArrayList;
import java.util.List;

public class CoinView extends FrameLayout {

    private static final double SIZE_RATIO = 0.2777777777777778;

    private ImageView canvasView;
    /**
     * Backed by the bitmap shown in canvasView; stays null until prepareCanvas runs after a layout
     * with a nonzero size.
     */
    private Canvas drawCanvas;
    private Paint activePaint;
    private Paint inactivePaint;
    /**
     * Width of this view from the last layout; drawProgress uses it for the gaps and the last
     * cell's center.
     */
    private int width;
    private int height;

    /**
     * Placeholders until onLayout reads the first cell's width and its icon's height; every cell
     * is assumed to share these sizes.
     */
    private int dayWidth = 100;
    private int dayHeight = 100;

    List<DayHolder> dayViews;

    private final int signedColor = 0xFFFEF29C;
    private final int unsignedColor = 0xFFFFAB00;

    /**
     * Days signed, kept within 0 to 7 by setSignedDayNum.
     */
    private int signedDayNum = 0;
    private boolean bitmapCreated = false;


    public CoinView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CoinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void prepareCanvas() {
        if (!bitmapCreated && canvasView.getWidth() > 0 && canvasView.getHeight() > 0) {
            bitmapCreated = true;
            // Runs once, guarded by bitmapCreated, so the bitmap keeps its first size even if the
            // view is resized later. It waits for a layout with a size (onLayout tries again),
            // because Bitmap.createBitmap rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
            canvasView.setImageBitmap(bitmap);
            drawCanvas = new Canvas(bitmap);
            drawProgress();
        }
    }


    private void initViews() {
        dayViews = new ArrayList<>();

        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());

        int[] ids = new int[7];
        float[] weights = new float[7];
        for (int i = 0; i < 7; i++) {
            ids[i] = 0;
            weights[i] = 0;
        }


        ConstraintSet constraintSet = new ConstraintSet();
        for (int i = 0; i < 7; i++) {
            LinearLayout day = createDayLayout("" + (i + 1) + "天");
            int layout_id = FrameLayout.generateViewId();
            day.setId(layout_id);
            constraintLayout.addView(day);
            ids[i] = layout_id;

            constraintSet.constrainWidth(day.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(day.getId(), ConstraintSet.WRAP_CONTENT);

            // 连接到顶
            constraintSet.connect(day.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            // 连接到底
            constraintSet.connect(day.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

            dayViews.add(new DayHolder(day));
        }

        // Zero weights with CHAIN_SPREAD_INSIDE put the first cell flush left, the last flush
        // right and equal gaps between, which is what the margin formula in drawProgress assumes.
        constraintSet.createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                ids,
                weights,
                ConstraintSet.CHAIN_SPREAD_INSIDE);

        // Canvas
        ImageView imageView = new ImageView(getContext());
        // Index 0 makes the canvas the first child, so it is drawn beneath the day cells.
        constraintLayout.addView(imageView, 0);
        int id = View.generateViewId();
        imageView.setId(id);
        constraintSet.constrainWidth(imageView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(imageView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // 连接到顶
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        // 连接到底
        constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        this.canvasView = imageView;
        constraintSet.applyTo(constraintLayout);

        addView(constraintLayout);
        initPaints();

        // 从尚未布局的情况到开始布局时
        post(() -> {
            ensureCanvas();
        });
    }

    private void redraw() {
        drawProgress();
    }


    private void drawProgress() {
        // Positions below assume all seven cells exist, and a canvas that prepareCanvas made.
        if (dayViews.size() < 7 || drawCanvas == null) {

            return;
        }

        // 擦除画布上的内容
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        float x1 = dayWidth / 2f;
        float y1 = ((float) dayHeight) / 2;

        // The line ends at a cell center, so the count is capped at 6, the last cell's index; 7
        // signed days still fill the whole line.
        int signedCount = signedDayNum > 6 ? 6 : signedDayNum;
        // Width left after seven cells, split into six gaps. Example: width 700 and dayWidth 70
        // give (700 - 490) / 6 = 35.
        float margin = (width - dayWidth * 7f) / 6;

        // Center of cell signedCount: with the example and 3 signed days, 3 * (35 + 70) + 35 =
        // 350; with 0 days it equals x1, so the signed segment has zero length.
        float x2 = signedCount * (margin + dayWidth) + dayWidth / 2f;
        float y2 = dayHeight / 2f;
        drawCanvas.drawLine(x1, y1, x2, y2, activePaint);


        // The last cell's center: 700 - 35 = 665 in the example, the same as 6 * 105 + 35.
        float x3 = width - dayWidth / 2f;
        float y3 = dayHeight / 2f;
        drawCanvas.drawLine(x2, y2, x3, y3, inactivePaint);

        invalidate();


        for (int i = 0; i < 7; i++) {
            // Uses the uncapped count, so the first signedDayNum cells get the signed icon, up to
            // all seven.
            if (i < signedDayNum) {
                dayViews.get(i).icon.setImageResource(R.drawable.coin_signed);
            } else {
                dayViews.get(i).icon.setImageResource(R.drawable.coin);
            }
        }
    }

    private LinearLayout createDayLayout(String dayString) {
        // Inflating with a null root drops the XML root's layout params; the cell gets default
        // ones when added, and the ConstraintSet later sizes it to wrap_content.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.single_coin_view, null);
        ImageView imageView = layout.findViewById(R.id.image);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(dayString);

        return layout;

    }


    private void initPaints() {
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        activePaint.setColor(signedColor);
        // 2dp converted to pixels for the current screen density.
        activePaint.setStrokeWidth(SizeUtils.dp2px(2));

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        inactivePaint.setColor(unsignedColor);
        inactivePaint.setStrokeWidth(SizeUtils.dp2px(2));
    }

    private void ensureCanvas() {
        prepareCanvas();
    }


    public int getSignedDayNum() {
        return signedDayNum;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        Log.d(LOG_TAG, "onLayout, l:" + l + "r:" + r + "t:" + t + "b:" + b);

        this.width = getRight() - getLeft();
        this.height = getBottom() - getTop();

        // The first cell stands in for all seven; the line is drawn half an icon height below the
        // canvas top.
        if (dayViews.size() > 0) {
            dayWidth = dayViews.get(0).getLayout().getWidth();
            dayHeight = dayViews.get(0).icon.getHeight();
        }
        // Tried on every layout until prepareCanvas finds a nonzero canvas size.
        ensureCanvas();
    }

    public void setSignedDayNum(int signedDayNum) {
        // Counts outside 0..7 are ignored without error and keep the previous count.
        if (signedDayNum > 7 || signedDayNum < 0) {
            return;
        }

        this.signedDayNum = signedDayNum;
        // The redraw runs later from the view's message queue; before the canvas exists it does
        // nothing, and prepareCanvas draws the stored count instead.
        post(() -> {
            redraw();
        });
    }

    /**
     * Holds the icon and label of one inflated day cell, found by id once so drawing need not
     * search the layout.
     */
    static class DayHolder {
        public ImageView icon;
        public TextView label;
        private final LinearLayout layout;

        public DayHolder(LinearLayout layout) {
            this.layout = layout;
            this.icon = layout.findViewById(R.id.image);
            this.label = layout.findViewById(R.id.text);
        }

        public LinearLayout getLayout() {
            return layout;
        }
    }

    private static final String LOG_TAG = "ZHUTAG";
}
