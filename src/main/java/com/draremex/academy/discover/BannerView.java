/*
 * The view is a FrameLayout that inflates a ViewPager and a circle indicator into itself. setAdVos
 * stores up to five ads and builds a fragment adapter that pages over them without end. A Timer
 * then moves the pager forward one page every four seconds on the UI thread. Touching the pager
 * pauses that movement for four seconds. Becoming visible restarts the timer, and being hidden or
 * detached stops it. adVos, fragment, mAutoDisplay and timer are shared by the adapter, the touch
 * listener and the timer task.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.AdVo;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.draremex.academy.R;

/**
 * 广告轮播View
 */

public class BannerView extends FrameLayout {

    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.vp_indicator)
    CirclePageIndicator vpIndicator;
    private Fragment fragment;
    private List<AdVo> adVos;
    private BannerPagerAdapter adapter;

    public BannerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the layout's children to this FrameLayout. bind then fills
        // vpBanner and vpIndicator from them.
        View root = View.inflate(context, R.layout.item_discover_banner, this);
        ButterKnife.bind(this, root);
    }

    public List<AdVo> getAdVos() {
        return adVos;
    }

    /**
     * A null or empty list empties any earlier adapter and starts nothing. More than five ads are
     * cut to the first five; subList is a view of the caller's list.
     */
    public void setAdVos(Fragment fragment,List<AdVo> ads) {
        // The fragment is kept so each timer tick can check its activity before paging.
        this.fragment = fragment;
        this.adVos = ads;
        if (this.adVos == null || this.adVos.isEmpty()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (this.adVos.size() > 5) {
            this.adVos = this.adVos.subList(0, 5);
        }
        // A new adapter on each call uses the fragment's child manager, so the page fragments
        // belong to that fragment.
        adapter = new BannerPagerAdapter(fragment.getChildFragmentManager());
        vpBanner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starting at size × 100 leaves room to swipe back. With 3 ads the pager opens at item
        // 300, and 300 % 3 = 0, so the first ad shows. With one ad the count is 1 and ViewPager
        // clamps the item to 0.
        vpBanner.setCurrentItem(adVos.size() * 100);
        vpIndicator.setCount(adVos.size());
        vpIndicator.setViewPager(vpBanner);
        // A single ad gets no timer from here.
        if (this.adVos.size() > 1) {
            startAutoDisplay();
        }
    }

    /**
     * False during the touch pause; timer ticks skip paging while it is false.
     */
    private boolean mAutoDisplay = true;
    private Runnable mResetAutoDisplayRunnable;
    private void startAutoDisplay() {
        // adapter is null until setAdVos has received a non-empty list, so a visibility change
        // before then starts nothing.
        if (adapter == null) return;
        vpBanner.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event cancels the pending resume, so paging restarts four seconds
                // after the last touch event.
                if (mResetAutoDisplayRunnable != null) {
                    vpBanner.removeCallbacks(mResetAutoDisplayRunnable);
                }
                //暂停4秒后继续自动轮播
                mAutoDisplay = false;
                mResetAutoDisplayRunnable = new Runnable() {

                    @Override
                    public void run() {
                        mAutoDisplay = true;
                    }
                };
                vpBanner.postDelayed(mResetAutoDisplayRunnable, 4000);
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });

        // Cancels any earlier timer so only one is ever scheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread; post moves the page change onto the UI
                // thread.
                vpBanner.post(new Runnable() {

                    @Override
                    public void run() {
                        if (fragment != null) {
                            FragmentActivity fragmentActivity = BannerView.this.fragment.getActivity();
                            // Skips the tick while the activity is gone or finishing, or while a
                            // touch pause is on.
                            if (fragmentActivity != null && !fragmentActivity.isFinishing() && mAutoDisplay) {
                                vpBanner.setCurrentItem(vpBanner.getCurrentItem() + 1);
                            }
                        }
                    }
                });
            }
        };
        // The first tick comes four seconds after start, then one every four seconds.
        timer.schedule(task, 4000, 4000);
    }

    class BannerPagerAdapter extends FragmentStatePagerAdapter {

        BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position1) {
            // Maps the virtual position onto the ad list: with 3 ads, position 301 gives index 1.
            int position = position1 % adVos.size();
            BannerItemFragment fragment = new BannerItemFragment();
            Bundle bundle = new Bundle();
            // Stored under the same "ADVO" key that BannerItemFragment reads.
            bundle.putSerializable("ADVO", (Serializable) BannerView.this.adVos.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new ad list
            // replaces the old pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Two or more ads give Integer.MAX_VALUE pages, which makes the carousel practically
            // endless; one ad gives a single page, and no ads gives none.
            return adVos == null || adVos.isEmpty() ? 0 : (adVos.size() == 1 ? 1 : Integer.MAX_VALUE);
        }
    }

    private Timer timer;
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE restarts the timer through startAutoDisplay, which replaces any running one;
        // every other visibility cancels it.
        if (visibility == View.VISIBLE) {
            startAutoDisplay();
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from posting to a pager that has left the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
