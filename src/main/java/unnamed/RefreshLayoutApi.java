/*
 * Layout API for a refresh layout. Most methods return the interface itself, so setters and state
 * changes can be chained, as in finishRefresh(0, true).setEnableRefresh(false). Other methods give
 * access to the content, the footer kernel, or a ValueAnimator for moving the spinner to a
 * position.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 定义布局的API
 * Define layout API
 */
@SuppressWarnings("unused")
public interface RefreshLayoutApi {

    RefreshLayoutApi closeHeaderOrFooter();


    RefreshLayoutApi setState(@NonNull RefreshState state);

    RefreshLayoutApi finishRefresh(int delayed, boolean success);

    @NonNull
    RefreshContent getRefreshContent();

    RefreshLayoutApi setEnableRefresh(boolean enabled);

    RefreshLayoutApi setRefreshFooter(@NonNull RefreshComponent footer, boolean index);

    RefreshLayoutApi setRefreshHeader(@NonNull RefreshComponent header);

    RefreshLayoutApi setRefreshHeaderWithFlag(@NonNull RefreshComponent header, boolean isFixedContent);

    RefreshLayoutApi setRefreshHeaderOffset(@NonNull RefreshComponent header,int contentOffset);

    RefreshLayoutApi setFooterHeight(int height);

    @NonNull
    RefreshKernel getRefreshFooter();

    ValueAnimator animateSpinner(int y);

}
