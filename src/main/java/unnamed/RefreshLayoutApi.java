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

    RefreshLayoutApi setRefreshFooter(@NonNull RefreshComponent RefreshFooter, boolean index);

    RefreshLayoutApi setRefreshHeader(@NonNull RefreshComponent RefreshHeader);

    RefreshLayoutApi setRefreshHeaderWithFlag(@NonNull RefreshComponent RefreshHeader, boolean isFixedContent);

    RefreshLayoutApi setRefreshHeaderOffset(@NonNull RefreshComponent RefreshHeader,int contentOffset);

    RefreshLayoutApi setFooterHeight(int height);

    @NonNull
    RefreshKernel getRefreshFooter();

    ValueAnimator animateSpinner(int y);

}
