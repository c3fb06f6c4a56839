/*
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page once it scrolls into view. The header starts hidden by a negative top padding equal to its
 * measured height. Touch events move pullState through close, open, release and refreshing, and
 * updateHeaderState redraws the header for each state. The list is its own scroll listener, so it
 * knows the first visible item, which gates pulling, and the idle state, which gates load-more.
 * Callers must call finishRefresh or finishRefreshNow after a refresh, and resetLoadingFlag plus
 * setResultSize after each page, or the header stays open and no further page is requested.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvotia.addon.R;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.Logger;

/**
 * 支持下拉刷新和滑到底部加载更多的列表
 * 
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    private LayoutInflater inflater;

    /**
     * Its list position is compared with the last visible position to decide when to load more.
     */
    private View footerView;

    private View headerView;
    private ImageView arrowImage;
    private TextView tipText;
    private TextView lastUpdateText;
    private ProgressBar refreshingProgress;

    private RotateAnimation flipUpAnim;
    private RotateAnimation flipDownAnim;

    private TextView loadFullText;
    private TextView noDataText;
    private ProgressBar loadingProgress;
    private TextView moreText;
    /**
     * True from the start of a load-more until resetLoadingFlag; while true no further load-more
     * is triggered.
     */
    private boolean isLoading;
    private boolean loadEnabled = true;

    /**
     * Holds one of the four PULL_STATE constants below.
     */
    private int pullState;
    private static final int PULL_STATE_CLOSE = 0;
    private static final int PULL_STATE_OPEN = 1;
    private static final int PULL_STATE_RELEASE = 2;
    private static final int PULL_STATE_REFRESHING = 3;

    /**
     * Measured once in initViews; used both as the hidden offset and as the base of the release
     * threshold.
     */
    private int headerHeight;
    /**
     * Y of the ACTION_DOWN that armed a pull; pull distance is measured from it.
     */
    private int touchStartY;
    /**
     * Updated by onScroll; only 0, meaning the header row is first, lets ACTION_DOWN arm a pull.
     */
    private int firstVisibleItem;
    private int scrollState;
    /**
     * Top padding from the layout, restored while refreshing so the whole header shows.
     */
    private int initialPaddingTop;
    private boolean isTouching;
    /**
     * Set by setResultSize; while true checkLoadMore does not ask for more.
     */
    public boolean noMoreData;

    private OnRefreshListener refreshListener;

    private OnLoadMoreListener loadListener;

    /**
     * Compared with each page's result count in setResultSize; defaults to 1 until setPageSize is
     * called.
     */
    private int pageSize = 1;

    private String logTag = "AutoListView";

    /**
     * Makes setLoadVisibility act on its first call only.
     */
    private int loadViewState = 0;

    public AutoListView(Context context) {
        super(context);
        initViews(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 设置header高度
     * 
     * @param topPadding
     */
    private void setHeaderTop(int topPadding) {
        // A negative top padding pulls the header up out of sight; -headerHeight hides it fully.
        headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
        headerView.invalidate();
    }

    private void initViews(Context context) {
        // Both arrow animations rotate about the centre in 100 ms and keep their end angle through
        // setFillAfter, so the arrow stays flipped.
        flipUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setInterpolator(new LinearInterpolator());
        flipUpAnim.setDuration(100);
        flipUpAnim.setFillAfter(true);

        flipDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setInterpolator(new LinearInterpolator());
        flipDownAnim.setDuration(100);
        flipDownAnim.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.listview_footer, null);
        loadFullText = (TextView) footerView.findViewById(R.id.loadFull);
        noDataText = (TextView) footerView.findViewById(R.id.noData);
        moreText = (TextView) footerView.findViewById(R.id.more);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);

        headerView = inflater.inflate(R.layout.pull_to_refresh_header, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
        tipText = (TextView) headerView.findViewById(R.id.tip);
        lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
        refreshingProgress = (ProgressBar) headerView.findViewById(R.id.refreshing);

        // Captured before setHeaderTop below overwrites the layout's top padding.
        initialPaddingTop = headerView.getPaddingTop();
        // The header is measured before it is attached so its height is known and it can be hidden
        // at once.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        setHeaderTop(-headerHeight);

        addHeaderView(headerView);
        addFooterView(footerView);
        // Registers the list as its own scroll listener; setting another scroll listener would
        // stop load-more and pull tracking.
        setOnScrollListener(this);
    }

    private void handleTouchMove(MotionEvent event) {
        if (isTouching) {
            int y = (int) event.getY();
            // The header follows the finger: with headerHeight 100 and the finger 150 px below the
            // start, pad is 50 and the header shows fully plus 50 px.
            int distence = y - touchStartY;
            int pad = distence - headerHeight;
            // Does nothing unless ACTION_DOWN armed a pull with the list at the top.
            switch (pullState) {
            // 关闭状态
                case PULL_STATE_CLOSE:
                    if (distence > 0) {
                        pullState = PULL_STATE_OPEN;
                        updateHeaderState();
                    }
                    break;

                // 打开状态
                case PULL_STATE_OPEN:
                    setHeaderTop(pad);

                    // Release is only reached during a touch scroll and once the pull passes
                    // headerHeight + 20, for example beyond 120 px for a 100 px header.
                    if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        if (distence > headerHeight + 20) {
                            pullState = PULL_STATE_RELEASE;
                            updateHeaderState();
                        }
                    }
                    break;

                case PULL_STATE_RELEASE:
                    setHeaderTop(pad);
                    // Going back under the threshold returns to open, and returning to or above
                    // the start point closes the header.
                    if (distence > 0 && distence < headerHeight + 20) {
                        pullState = PULL_STATE_OPEN;
                        updateHeaderState();
                    } else if (distence <= 0) {
                        pullState = PULL_STATE_CLOSE;
                        updateHeaderState();
                    }
                    break;
            }
        }
    }

    // 测量headerView的长度
    private void measureView(View view) {
        // Views inflated with a null root have no layout params, so a full-width, wrap-content
        // default is used.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        // A fixed layout height is measured exactly; otherwise UNSPECIFIED lets the view report
        // its natural height.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    private void checkLoadMore(AbsListView view, int scrollState) {
        // An exception, such as one from the caller's load listener, is printed and leaves
        // loading open for the next try.
        try {
            if (loadEnabled && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (!isLoading) {
                    // The footer counts as reached when it is the last visible row.
                    if (view.getLastVisiblePosition() == view.getPositionForView(footerView)) {
                        if (!noMoreData) {
                            // Set before the listener runs, so a listener that finishes at once
                            // can clear it with resetLoadingFlag.
                            isLoading = true;
                            triggerLoadMore();
                        }
                    }
                }
            }
        } catch (Exception e) {
            isLoading = false;
            e.printStackTrace();
        }
    }

    private void updateHeaderState() {
        // Close hides the header, open and release show the arrow with its flip animation, and
        // refreshing shows only the progress bar at full height.
        switch (pullState) {
            case PULL_STATE_CLOSE:
                setHeaderTop(-headerHeight);
                tipText.setText(R.string.pull_to_refresh);
                refreshingProgress.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
                break;

            case PULL_STATE_OPEN:
                arrowImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);
                refreshingProgress.setVisibility(View.GONE);
                tipText.setText(R.string.pull_to_refresh);
                arrowImage.clearAnimation();
                arrowImage.setAnimation(flipDownAnim);
                break;

            case PULL_STATE_RELEASE:
                arrowImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                lastUpdateText.setVisibility(View.VISIBLE);
                refreshingProgress.setVisibility(View.GONE);
                tipText.setText(R.string.pull_to_refresh);
                tipText.setText(R.string.release_to_refresh);
                arrowImage.clearAnimation();
                arrowImage.setAnimation(flipUpAnim);
                break;

            case PULL_STATE_REFRESHING:
                setHeaderTop(initialPaddingTop);
                refreshingProgress.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                lastUpdateText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs the listener on the calling thread, from touch-up when a pull is released.
     */
    public void triggerRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void finishRefresh(String time) {
        // The stamp always uses CommonUtils.currentDateTime(), then the header closes.
        lastUpdateText.setText(getContext().getString(R.string.lastUpdateTime, CommonUtils.currentDateTime()));
        pullState = PULL_STATE_CLOSE;
        updateHeaderState();
    }

    public void triggerLoadMore() {
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    public void finishRefreshNow() {
        String time = CommonUtils.currentDateTime();
        finishRefresh(time);
    }

    /**
     * Must be called when a page load ends, including on failure, or checkLoadMore never triggers
     * again.
     */
    public void resetLoadingFlag() {
        isLoading = false;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is kept for handleTouchMove, and load-more is checked on each change, so it
        // fires when scrolling settles to idle.
        this.scrollState = scrollState;
        checkLoadMore(view, scrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is armed only when the touch starts with the top row visible.
                if (firstVisibleItem == 0) {
                    isTouching = true;
                    touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.info(logTag, "ACTION_MOVE");
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing short of the threshold closes the header, while releasing past it
                // starts the refresh.
                if (pullState == PULL_STATE_OPEN) {
                    pullState = PULL_STATE_CLOSE;
                    updateHeaderState();
                } else if (pullState == PULL_STATE_RELEASE) {
                    pullState = PULL_STATE_REFRESHING;
                    updateHeaderState();
                    triggerRefresh();
                }
                isTouching = false;
                break;
        }

        // The event still goes to ListView so normal scrolling keeps working during a pull.
        return super.onTouchEvent(event);
    }

    /**
     * Passing false also takes the footer away.
     */
    public void setLoadEnable(boolean enable) {
        loadEnabled = enable;
        if (!enable) {
            removeFooterView(footerView);
        }
    }

    public void setLoadVisibility(boolean visibility) {
        // Only the first call changes anything; later calls are ignored.
        if (loadViewState == 0) {
            loadViewState = 1;
            if (visibility) {
                if(moreText != null){
                    moreText.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.VISIBLE);
                }
            } else {
                moreText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns loading back on, but does not put back a footer removed by setLoadEnable(false).
     */
    public void setOnLoadListener(OnLoadMoreListener loadListener) {
        loadEnabled = true;
        this.loadListener = loadListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * With pageSize 10, a result of 0 shows the no-data text, 4 shows the load-full text, and both
     * stop loading; 10 keeps the more text and spinner so loading can continue. Negative counts or
     * counts above pageSize change nothing.
     */
    public void setResultSize(int resultSize) {
        if (resultSize == 0) {
            noMoreData = true;
            Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else if (resultSize > 0 && resultSize < pageSize) {
            Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
            noMoreData = true;
            loadFullText.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        } else if (resultSize == pageSize) {
            noMoreData = false;
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }

}
