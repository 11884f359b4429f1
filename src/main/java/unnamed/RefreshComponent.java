package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新组件接口
 * Interface definition for a refresh widget.
 */
public interface RefreshComponent extends RefreshStateListener {
    /**
     * Return the view for this Refresh widget.
     *
     * @return The view of the refresh widget.
     */
    @NonNull
    View getView();

    /**
     * Return the transformation style of this {@link RefreshComponent}.
     *
     * @return The transformation style for the RefreshComponent.
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * Called when the component is initialized.
     *
     * @param kernel        Refresh kernel
     * @param height        HeaderHeight or FooterHeight
     * @param maxDragHeight Maximum drag height
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called while the component is moving.
     *
     * @param isDragging    Whether the move comes from dragging
     * @param percent       Drag percent
     * @param offset        Current offset
     * @param height        The height of the Header or Footer complete state.
     * @param maxDragHeight The maximum drag height.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * Called when released.
     *
     * @param refreshLayout Refresh Layout object
     * @param height        The height of the Header or Footer complete state.
     * @param maxDragHeight The maximum drag height.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Start animation
     *
     * @param refreshLayout Refresh Layout object
     * @param height        The height of the Header or Footer complete state.
     * @param maxDragHeight The maximum drag height.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Complete an animation.
     *
     * @param layoutApi Refresh Layout object
     * @param success   Whether the refresh / load succeeded
     * @return Delay in milliseconds before the refresh / load finishes
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayout layoutApi, boolean success);

    /**
     * @return Support horizontal drag
     */
    boolean isSupportHorizontalDrag();

    /**
     * Horizontal dragging
     *
     * @param percentX  X offset in ratio
     * @param offsetX   X axis offset
     * @param offsetMax X axis maximum offset
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * Specify colors for the RefreshComponent.
     *
     * @param colors colors to set
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);
}
