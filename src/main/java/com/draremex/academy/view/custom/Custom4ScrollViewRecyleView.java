/*
 * A RecyclerView that can wrap its adapter to add a load-more footer, reports visible positions
 * and scroll state to listeners, and can scroll a chosen position to the top. With load more
 * enabled, setAdapter wraps the given adapter in WrapRecyclerAdapter and registers DataObserver on
 * the inner adapter, so each inner change refreshes the wrapper. The observer is removed on detach
 * and registered again on attach. When scrolling stops at the last item, onScrollStateChanged puts
 * the footer into its loading state and calls the load-more listener once, until
 * loadMoreComplate() clears the isLoadingData flag. moveToPosition and onScrolled share
 * mScrollPosition and mIsScrollMoving to finish a long jump in a second step.
 */
package com.draremex.academy.view.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.listener.OnLoadMoreListener;
import com.draremex.academy.listener.OnScrollIdleListener;
import com.draremex.academy.listener.OnScrollYListener;
import com.draremex.academy.listener.OnVisiblePositonListener;
import com.draremex.academy.utils.Ln;

/**
 * 带加载更多的RecyclerView
 *
 */
public class Custom4ScrollViewRecyleView extends RecyclerView {

    /**
     * Set when a load-more request is sent and cleared only by loadMoreComplate(), so only one
     * request is outstanding at a time.
     */
    private boolean isLoadingData = false;//是否是正在加载数据
    private boolean mIsCanLoadMore;
    /**
     * Set through setHaveMore(); a load-more request is sent only while it is true.
     */
    private boolean mIsHaveMore;
    /**
     * setAdapter() reads this at the moment it is called, so setLoadMoreEnabled(true) must come
     * first for the adapter to be wrapped with the footer.
     */
    private boolean mEnableLoadmore;
    private CustomRecycleViewFooter mFooter;
    /**
     * Target of a far moveToPosition() jump, read by the next onScrolled() while mIsScrollMoving
     * is set.
     */
    private int mScrollPosition;
    private boolean mIsScrollMoving;

    /**
     * Created only when load more was enabled at the time of setAdapter().
     */
    private WrapRecyclerAdapter mWrapAdapter;
    /**
     * Cached by updateVisibleIndex(); -1 when nothing is laid out, and left unchanged under layout
     * managers that are not LinearLayoutManager or a subclass.
     */
    private int mFirstVisibleItem = 0;
    private int mLastVisibleItem = 0;
    private final AdapterDataObserver mDataObserver = new DataObserver();
    private OnScrollIdleListener mScrollIdleListener;
    private OnVisiblePositonListener mVisibleListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollYListener mOnScrollYListener;

    public Custom4ScrollViewRecyleView(Context context) {
        super(context);
    }

    public Custom4ScrollViewRecyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Custom4ScrollViewRecyleView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnVisibleListener(OnVisiblePositonListener listener) {
        mVisibleListener = listener;
    }

    public void setOnScrollIdleListener(OnScrollIdleListener listener) {
        mScrollIdleListener = listener;
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        mOnScrollYListener = listener;
    }

    public void setHaveMore(boolean haveMore) {
        Ln.e("setHaveMore haveMore = " + haveMore);
        mIsHaveMore = haveMore;
        if (mFooter != null) {
            mFooter.onNoMore(!haveMore);
        }
    }

    public void resetFoot() {
        if (mFooter != null) {
            mFooter.onReset();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the largest int is shifted right by
        // two to fit the size field; AT_MOST lets the height grow toward the full content height
        // instead of being capped by the parent, while the width spec passes unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps child views from taking focus.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (mWrapAdapter != null && mDataObserver != null) {
            try {
                // Registering an observer that is already registered throws, e.g. on the first
                // attach after setAdapter(), so the exception is swallowed.
                mWrapAdapter.getmInnerAdapter().registerAdapterDataObserver(mDataObserver);
                // Refreshes the wrapper in case the inner data changed while detached, when no
                // observer was registered.
                mDataObserver.onChanged();
            } catch (IllegalStateException e) {
                // ignore e
            }
        }
    }

    /**
     * A null token clears every pending callback and message on the view's handler; then all child
     * views are removed.
     */
    public void release() {
        if (this.getHandler() != null) {
            this.getHandler().removeCallbacksAndMessages(null);
        }
        this.removeAllViews();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // For direction below 1 (upward) under a LinearLayoutManager, the list counts as
        // scrollable only while its first attached child sticks out above the top edge, e.g. top
        // -40 gives true and top 0 gives false; downward checks use RecyclerView's own logic.
        return direction < 1 && getLayoutManager() instanceof LinearLayoutManager ? (getChildAt(0) != null && getChildAt(0).getTop() < 0) : super.canScrollVertically(direction);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (mScrollIdleListener != null) {
                mScrollIdleListener.onScrollIdle(true);
            }
            LayoutManager mLayoutManager = getLayoutManager();
            // 计算可见item的前后角标
            if (mLayoutManager != null) {
                updateVisibleIndex();
                if (mVisibleListener != null) {
                    mVisibleListener.onVisiblePosition(mFirstVisibleItem,
                            mLastVisibleItem);
                }
                if (mOnLoadMoreListener != null && mEnableLoadmore) {
                    // Counts come from the layout manager, so they cover every item of the adapter
                    // set on the view; e.g. with 20 items, a last visible position of 19 starts a
                    // load.
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    if (mIsHaveMore
                            && (visibleItemCount > 0 && mLastVisibleItem >= totalItemCount - 1)
                            ) {
                        mIsCanLoadMore = true;
                        if (isLoadingData == false) {
                            isLoadingData = true;
                            Ln.e("onScrollStateChanged loading");
                            // A footer must already be set through setLoadMoreFooter(), since it
                            // is used here without a null check.
                            mFooter.onLoading();
                            mOnLoadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        }
    }

    public void setLoadMoreFooter(CustomRecycleViewFooter footer) {
        mFooter = footer;
        if (mWrapAdapter != null) {
            // The footer can be given before or after setAdapter(); an existing wrapper receives
            // it at once.
            mWrapAdapter.setFootView(footer);
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Must be called after each load finishes, or no later load-more request is sent.
     */
    public void loadMoreComplate() {
        isLoadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored and the current adapter stays in place.
        if (adapter == null) {
            return;
        }
        // Detaches the observer from the previous inner adapter so its changes no longer refresh
        // this view.
        if (mWrapAdapter != null && mDataObserver != null) {
            try {
                mWrapAdapter.getmInnerAdapter().unregisterAdapterDataObserver(mDataObserver);
            } catch (IllegalStateException e) {
                // ignore e, the observer was already removed on detach
            }
        }
        // Without load more the adapter is set as it is and no observer is registered.
        if (!mEnableLoadmore) {
            super.setAdapter(adapter);
            return;
        }
        mWrapAdapter = new WrapRecyclerAdapter(adapter);
        if (mFooter != null) {
            mWrapAdapter.setFootView(mFooter);
        }
        // DataObserver passes every change of the inner adapter, ranged ones included, to the
        // wrapper as a full data set change.
        mWrapAdapter.getmInnerAdapter().registerAdapterDataObserver(mDataObserver);
        // Refreshes the wrapper once for the current inner data before RecyclerView receives it.
        mDataObserver.onChanged();
        super.setAdapter(mWrapAdapter);
    }

    /**
     * Forwards changes from the inner adapter to the wrapping adapter.
     */
    class DataObserver extends AdapterDataObserver {
        private DataObserver() {
        }

        @Override
        public void onChanged() {
            super.onChanged();
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observer leaves the inner adapter with no reference to this view while it
        // is detached; onAttachedToWindow() registers it again.
        if (mWrapAdapter != null && mDataObserver != null) {
            try {
                mWrapAdapter.getmInnerAdapter().unregisterAdapterDataObserver(mDataObserver);
            } catch (Exception e) {
                // ignore e
            }
        }
    }

    /**
     * 是否滚到顶部
     * */
    public boolean isScrollTop() {
        // True only when the vertical scroll offset is exactly 0.
        return computeVerticalScrollOffset() == 0;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Passes focus moves to this view's own focus change listener: the child holding the
        // focused view reports a loss first, then the focused view reports a gain.
        if (getOnFocusChangeListener() != null) {
            getOnFocusChangeListener().onFocusChange(child, false);
            getOnFocusChangeListener().onFocusChange(focused, true);
        }
    }

    /**
     * 更新可见的item的最前和最后的位置
     */
    private void updateVisibleIndex() {
        LayoutManager mLayoutManager = getLayoutManager();
        // 计算可见item的前后角标
        if (mLayoutManager != null) {
            // Both branches yield adapter positions of the first and last visible items, each -1
            // when the layout has no items.
            if (mLayoutManager instanceof GridLayoutManager) {
                mLastVisibleItem = ((GridLayoutManager) mLayoutManager)
                        .findLastVisibleItemPosition();
                mFirstVisibleItem = ((GridLayoutManager) mLayoutManager)
                        .findFirstVisibleItemPosition();

            } else if (mLayoutManager instanceof LinearLayoutManager) {
                mLastVisibleItem = ((LinearLayoutManager) mLayoutManager)
                        .findLastVisibleItemPosition();
                mFirstVisibleItem = ((LinearLayoutManager) mLayoutManager)
                        .findFirstVisibleItemPosition();
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Second step of a far moveToPosition(): the flag is cleared first so this runs once, then
        // the target's child index is its position minus the first visible one, e.g. target 30
        // with first 24 gives child 6, and scrolling by that child's top brings it to the top
        // edge.
        if (mIsScrollMoving) {
            mIsScrollMoving = false;
            updateVisibleIndex();
            int index = mScrollPosition - mFirstVisibleItem;
            // When the target is not among the attached children, no adjustment is made.
            if (index >= 0 && index < getChildCount()) {
                View view = getChildAt(index);
                if (view != null) {
                    smoothScrollBy(0, view.getTop());
                }
            }
        } else if (mOnScrollYListener != null) {
            updateVisibleIndex();
            if (mFirstVisibleItem < this.getLayoutManager().getItemCount()) {
                View view = this.getLayoutManager().findViewByPosition(mFirstVisibleItem);
                if (view != null) {
                    int itemHeight = view.getHeight();
                    // Estimates total scroll as first visible position times that item's height,
                    // plus how far it is scrolled past the top, e.g. height 200, position 3, top
                    // -50 gives 650; this holds only when all items have equal height.
                    int offsetY = itemHeight * mFirstVisibleItem - view.getTop();
                    mOnScrollYListener.onScrollY(offsetY);
                }
            }
        }
    }

    /**
     * 滚动到指定的位置,并把该位置显示在最顶部
     *
     * @param position 滚动的到的位置索引
     */
    public void moveToPosition(int position) {
        updateVisibleIndex();
        Ln.e("moveToPosition position = " + position + " mFirstVisibleItem = " + mFirstVisibleItem + " mLastVisibleItem = " + mLastVisibleItem);
        // A target at or above the first visible item is reached with a plain jump.
        if (position <= mFirstVisibleItem) {
            scrollToPosition(position);
        } else if (position <= mLastVisibleItem) {
            // A target already on screen has child index position minus first visible, e.g. first
            // 10 and position 13 gives child 3; a smooth scroll by its top moves it to the top.
            View child = getChildAt(position - mFirstVisibleItem);
            if (child != null) {
                smoothScrollBy(0, child.getTop());
            }
        } else {
            // A target below the screen is jumped to first; onScrolled() then moves it to the top
            // once it is laid out.
            this.scrollToPosition(position);
            mScrollPosition = position;
            mIsScrollMoving = true;
        }
    }

}
