package unnamed;

import android.widget.AbsListView;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    /**
     * Constructor
     *
     * @param imageLoader   {@link com.nostra13.universalimageloader.core.ImageLoader} instance for controlling
     * @param pauseOnScroll Whether the loader should be paused during touch scrolling
     * @param pauseOnFling  Whether the loader should be paused during fling
     */
    public PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean pauseOnScroll,
                                 boolean pauseOnFling) {
        this(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    /**
     * Constructor
     *
     * @param imageLoader    {@link com.nostra13.universalimageloader.core.ImageLoader} instance for controlling
     * @param pauseOnScroll  Whether the loader should be paused during touch scrolling
     * @param pauseOnFling   Whether the loader should be paused during fling
     * @param customListener Listener for {@link AbsListView AbsListView} which also should receive scroll events
     */
    public PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                 AbsListView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
