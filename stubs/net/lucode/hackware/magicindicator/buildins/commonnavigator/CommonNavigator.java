// Stand-in for MagicIndicator's CommonNavigator, which is not served by Maven Central: lays the adapter's
// title views out in a row (equal widths in adjust mode, else scrolling), keeps one selected, tells the
// titles and the indicator how paging moves, and rebuilds itself when the adapter's data changes.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mEnablePivotScroll;
    private boolean mFollowTouch = true;
    private int mCurrentIndex;
    private int mScrollState;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** With pivot scroll on, the selected title is kept centred; else it is only kept in view. */
    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    /** With follow-touch off, titles and indicator move only when a page is selected. */
    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    private int count() {
        return mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
    }

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(mAdjustMode);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdapter == null) {
            return;
        }
        int total = mAdapter.getCount();
        for (int i = 0; i < total; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            View view = titleView instanceof View ? (View) titleView : new View(getContext());
            // Every title gets weight 1 in adjust mode here, whereas the library takes each
            // title's weight from the adapter's getTitleWeight, which defaults to 1.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
        }
        if (mCurrentIndex >= total) {
            mCurrentIndex = Math.max(0, total - 1);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < count(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Only a TextView title gets text bounds here. The library takes content bounds from
            // any title that implements IMeasurablePagerTitleView, so a BadgePagerTitleView in
            // this stub reports its whole box as content, and a wrap-content line under it spans
            // the full title.
            View textHolder = v instanceof TextView ? v : null;
            if (textHolder != null) {
                TextView tv = (TextView) textHolder;
                int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
                int textHeight = (int) (tv.getPaint().descent() - tv.getPaint().ascent());
                data.mContentLeft = data.mLeft + (v.getWidth() - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
                data.mContentTop = data.mTop + (v.getHeight() - textHeight) / 2;
                data.mContentBottom = data.mContentTop + textHeight;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == 0 && count() > 0) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0f, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int total = count();
        if (total == 0) {
            return;
        }
        if (!mFollowTouch && positionOffset > 0f) {
            return;
        }
        // This stub always passes leftToRight as true, where the library passes the real direction
        // of the swipe to the leaving and entering titles.
        if (positionOffset > 0f && position + 1 < total) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, total, positionOffset, true);
            }
            if (entering != null) {
                entering.onEnter(position + 1, total, positionOffset, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && !mAdjustMode && position >= 0 && position < mPositionDataList.size()) {
            PositionData current = mPositionDataList.get(position);
            int center = current.horizontalCenter();
            if (positionOffset > 0f && position + 1 < mPositionDataList.size()) {
                center += (int) ((mPositionDataList.get(position + 1).horizontalCenter() - center) * positionOffset);
            }
            if (mEnablePivotScroll) {
                mScrollView.scrollTo(center - getWidth() / 2, 0);
            } else if (center - current.width() / 2 < mScrollView.getScrollX()) {
                mScrollView.scrollTo(current.mLeft, 0);
            } else if (current.mRight > mScrollView.getScrollX() + getWidth()) {
                mScrollView.scrollTo(current.mRight - getWidth(), 0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int total = count();
        if (position < 0 || position >= total) {
            return;
        }
        mCurrentIndex = position;
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onEnter(i, total, 1f, true);
                title.onSelected(i, total);
            } else {
                title.onLeave(i, total, 1f, true);
                title.onDeselected(i, total);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
