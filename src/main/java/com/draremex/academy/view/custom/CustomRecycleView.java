/*
 * A RecyclerView that can add a load-more footer through WrapRecyclerAdapter, reports visible
 * positions, scroll idling and an estimated scroll offset to listeners, and can scroll a given
 * position to the top edge. setAdapter wraps the adapter only when load more is already enabled
 * and then registers DataObserver on the inner adapter, so every inner change triggers a full
 * refresh of the wrapper. Detaching unregisters that observer and attaching registers it again. An
 * idle scroll that reaches the last item sends one load-more request, guarded by isLoadingData
 * until loadMoreComplate(). moveToPosition leaves a pending target in mScrollPosition and
 * mIsScrollMoving for onScrolled to finish.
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
public class CustomRecycleView extends RecyclerView {

    /**
     * Guards against repeated load-more requests; only loadMoreComplate() sets it back to false.
     */
    private boolean isLoadingData = false;//是否是正在加载数据
    private boolean mIsCanLoadMore;
    /**
     * Updated by setHaveMore(); a load-more request requires it to be true.
     */
    private boolean mIsHaveMore;
    /**
     * Must be true before setAdapter() for the footer wrapper to be created; onScrollStateChanged
     * also requires it.
     */
    private boolean mEnableLoadmore;
    private CustomRecycleViewFooter mFooter;
    /**
     * Position that onScrolled() aligns to the top after a far jump in moveToPosition().
     */
    private int mScrollPosition;
    private boolean mIsScrollMoving;

    /**
     * Exists only if load more was enabled when setAdapter() ran.
     */
    private WrapRecyclerAdapter mWrapAdapter;
    /**
     * Values from the last updateVisibleIndex() call; -1 if the layout manager had no items.
     */
    private int mFirstVisibleItem = 0;
    private int mLastVisibleItem = 0;
    private final AdapterDataObserver mDataObserver = new DataObserver();
    private OnScrollIdleListener mScrollIdleListener;
    private OnVisiblePositonListener mVisibleListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollYListener mOnScrollYListener;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs,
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the observer again after a detach and refreshes the wrapper for any change
        // made meanwhile.
        if (mWrapAdapter != null && mDataObserver != null) {
            try {
                // Registering an observer that is already registered throws, e.g. on the first
                // attach after setAdapter(), so the exception is ignored.
                mWrapAdapter.getmInnerAdapter().registerAdapterDataObserver(mDataObserver);
                mDataObserver.onChanged();
            } catch (Exception e) {
                // ignore e
            }
        }
        // Child views cannot take focus.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void release() {
        // The null token removes all pending callbacks and messages; all child views are removed
        // afterwards.
        if (this.getHandler() != null) {
            this.getHandler().removeCallbacksAndMessages(null);
        }
        this.removeAllViews();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Upward checks (direction below 1) with a LinearLayoutManager report true only while the
        // first attached child's top is negative, e.g. -40 is scrollable and 0 is not; downward
        // checks use RecyclerView's default.
        return direction < 1 && getLayoutManager() instanceof LinearLayoutManager ? (getChildAt(0) != null && getChildAt(0).getTop() < 0) : super.canScrollVertically(direction);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Logs every state change, not only idle ones.
        Ln.e("onScrollStateChanged state = " + state);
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
                    // Starts a load when at least one child is laid out and the last visible
                    // position is the last item, e.g. 15 items with last visible 14.
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    if (mIsHaveMore
                            && (visibleItemCount > 0 && mLastVisibleItem >= totalItemCount - 1)
                            ) {
                        mIsCanLoadMore = true;
                        if (isLoadingData == false) {
                            isLoadingData = true;
                            Ln.e("onScrollStateChanged loading");
                            // setLoadMoreFooter() must have been called first, because the footer
                            // is not null-checked here.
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
            // An existing wrapper receives the new footer at once, so the order relative to
            // setAdapter() does not matter.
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
     * Call after every load ends; until then, reaching the end sends no new request.
     */
    public void loadMoreComplate() {
        isLoadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Passing null leaves the current adapter unchanged.
        if (adapter == null) {
            return;
        }
        // The old inner adapter stops refreshing this view before the new adapter is set.
        if (mWrapAdapter != null && mDataObserver != null) {
            try {
                mWrapAdapter.getmInnerAdapter().unregisterAdapterDataObserver(mDataObserver);
            } catch (Exception e) {
                // ignore e
            }
        }
        // Without load more, no wrapper is made and no observer is registered.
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
        // One refresh brings the wrapper in line with the inner data before RecyclerView receives
        // it.
        mDataObserver.onChanged();
        super.setAdapter(mWrapAdapter);
    }

    /**
     * Passes changes of the inner adapter on to the wrapping adapter.
     */
    class DataObserver extends AdapterDataObserver {
        private DataObserver() {
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // Skips the refresh when no wrapper has been created.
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
        // After this, the inner adapter keeps no reference to this view until onAttachedToWindow()
        // registers the observer again.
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
        // True only for a vertical scroll offset of exactly 0.
        return computeVerticalScrollOffset() == 0;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Forwards focus moves to this view's focus change listener as a loss for the child that
        // holds focus, then a gain for the newly focused view.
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
            // Either branch stores adapter positions of the first and last visible items, or -1
            // when nothing is laid out.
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
        // Completes a far moveToPosition(): after the jump the target's child index is its
        // position minus the first visible one, e.g. 30 minus 24 gives child 6, and scrolling by
        // that child's top puts it at the top; the flag is cleared first so this happens once.
        if (mIsScrollMoving) {
            mIsScrollMoving = false;
            updateVisibleIndex();
            int index = mScrollPosition - mFirstVisibleItem;
            // No adjustment is made when the target is not among the attached children.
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
                    // Approximates total scroll as first visible position times that item's height
                    // minus its top, e.g. height 200, position 3, top -50 gives 650; this is exact
                    // only when all items are equally tall.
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
        // A target at or above the first visible item gets a plain jump.
        if (position <= mFirstVisibleItem) {
            scrollToPosition(position);
        } else if (position <= mLastVisibleItem) {
            // A target on screen has child index position minus first visible, e.g. first 10 and
            // position 13 gives child 3; a smooth scroll by its top lifts it to the top.
            View child = getChildAt(position - mFirstVisibleItem);
            if (child != null) {
                smoothScrollBy(0, child.getTop());
            }
        } else {
            // A target below the screen gets a jump now and is aligned to the top in onScrolled().
            this.scrollToPosition(position);
            mScrollPosition = position;
            mIsScrollMoving = true;
        }
    }

}
