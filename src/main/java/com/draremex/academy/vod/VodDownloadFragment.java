/*
 * Shows a two-tab download panel, video and audio, inside a player screen. Each tab is a child
 * list fragment for one download type, and a footer reports the cached size, the free storage and
 * how many downloads are in progress. The arguments from newInstance are read in onViewCreated.
 * Then initViews links the tab strip and the ViewPager so each drives the other, opens on the tab
 * matching the module's download type and fills the footer. updateBottom refreshes that footer on
 * every tab change and after the badge animation in prettyAnimation ends.
 */
package com.draremex.academy.vod;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.download.EnqueueDownloadFragment;
import com.draremex.academy.download.RecordDownloadAdminActivity;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.listener.DefaultAnimatorListener;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.draremex.academy.R;

/**
 * 视频列表下载
 */
@Instrumented
public class VodDownloadFragment extends Fragment {


    /**
     * Container that the animated badge in prettyAnimation is added to and later removed from.
     */
    @BindView(R.id.root)          ViewGroup       root;

    @BindView(R.id.id_cached_size) TextView tv_cached_size;
    @BindView(R.id.id_surplus_size) TextView tv_surplus_size;
    @BindView(R.id.tv_number) TextView tv_number;
    /**
     * Target of the badge's vertical travel in prettyAnimation; its top edge sets how far the
     * badge moves down.
     */
    @BindView(R.id.view_download)     View       download;
    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)    ViewPager  viewPager;

    /**
     * Read from the "FROM_SCAN" argument and passed unchanged to every child page.
     */
    private int                     index;
    private VodModule               module;
    private ArrayList<VideoVo>      data;
    private DownloadPagerAdapter    adapter;

    /**
     * tabs and types are parallel: position i shows tabs[i] and lists types[i]. The adapter's
     * count comes from tabs, so both arrays must keep the same length and order.
     */
    private String[]                tabs  = new String[]{"视频", "音频"};
    private DownloadType[]          types = new DownloadType[]{DownloadType.NORMAL, DownloadType.AUDIO};

    /**
     * These keys must match the ones read back in onViewCreated, or the fragment falls back to its
     * defaults.
     */
    public static VodDownloadFragment newInstance(int index, ArrayList<VideoVo> data, VodModule module) {
        Bundle bundle = new Bundle();
        bundle.putInt("FROM_SCAN", index);
        bundle.putSerializable("VIDEO_DATA", data);
        bundle.putSerializable("VIDEO_MODULE", module);

        VodDownloadFragment fragment = new VodDownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then fills the @BindView fields and click
        // handlers, which onViewCreated and initViews depend on.
        View view = View.inflate(getContext(), R.layout.fragment_download_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, index stays 0 and data and module stay null, so initViews falls back
        // to the video tab.
        if (arguments != null){
            index  = arguments.getInt("FROM_SCAN");
            data   = (ArrayList<VideoVo>) arguments.getSerializable("VIDEO_DATA");
            module = (VodModule) arguments.getSerializable("VIDEO_MODULE");
        }

        initViews();
    }

    @OnClick(R.id.iv_close)
    void onCloseClick(View view) {
        FragmentActivity activity = getActivity();
        // Only a VodPlayerActivity host can close this panel; in any other host the click does
        // nothing.
        if (activity instanceof VodPlayerActivity) {
            ((VodPlayerActivity) activity).removeDownListFragment();
        }
    }

    @OnClick(R.id.button_download)
    void onDownloadClick(View view) {
        Context context = getContext();
        // Context is null once the fragment is detached, and then the click is ignored.
        if (context != null) {
            Intent intent = new Intent(context, RecordDownloadAdminActivity.class);
            // The admin screen opens on the type of the visible tab, for example AUDIO when the
            // second tab is selected.
            intent.putExtra("DOWNLOAD_TYPE", types[viewPager.getCurrentItem()]);
            context.startActivity(intent);
        }
    }

    protected void initViews() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = CommonLesson.getPagerTitle(context, true, 16);
                // A null title view from CommonLesson is returned as it is, with no label or click
                // handler.
                if (titleView != null) {
                    titleView.setText(tabs[index]);
                    // The tab's position is stored in its tag so the shared click code can read it
                    // back and switch the pager.
                    titleView.setTag(index);
                    titleView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            viewPager.setCurrentItem((int) v.getTag());
                        }
                    });
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });

        // Forwards pager movement to the navigator so the indicator follows swipes. Selecting a
        // page also refreshes the footer for the new type.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
                updateBottom();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        adapter = new DownloadPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        DownloadType downloadType = DownloadType.NORMAL;
        if (module != null) {
            downloadType = module.getDownloadType();
        }

        // Maps the module's download type to its tab position. binarySearch compares enum
        // constants in declaration order, so the result relies on types following that order.
        int currentPosition = Arrays.binarySearch(types, downloadType);
        viewPager.setCurrentItem(currentPosition);

        // Fills the footer directly, because onPageSelected is not called when the chosen position
        // equals the pager's current one, such as 0 for the video tab.
        updateBottom();
    }

    /**
     * Builds one EnqueueDownloadFragment per tab. Each gets the same index, data and module but
     * its own download type.
     */
    class DownloadPagerAdapter extends FragmentStatePagerAdapter {

        DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return EnqueueDownloadFragment.newInstance(index, types[position], data, module);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when the adapter is notified of a
            // change, instead of keeping the existing fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }


    /**
     * Queries the database on the calling thread for totals in the session's category and the
     * visible tab's type.
     */
    public void updateBottom() {
        DBController controller = DBController.getInstance();
        DownloadType type = types[viewPager.getCurrentItem()];
        SharedSession session = SharedSession.getInstance();
        long downloadedTotalSize = controller.queryRecordDownloadedTotalSizeByCategoryId(session.getCategoryId(), type);
        List<VideoDownload> downloadList = controller.queryRecordDownloadings(session.getCategoryId(), type);

        // The badge shows the number of downloads still in progress, for example "3" for three
        // rows. It is hidden when ListUtils reports the list empty.
        if (!ListUtils.isEmpty(downloadList)) {
            tv_number.setVisibility(View.VISIBLE);
            String number = String.valueOf(downloadList.size());
            tv_number.setText(number);
        } else {
            tv_number.setVisibility(View.GONE);
        }

        tv_cached_size.setText("已缓存" + FileUtils.formatFileSize(downloadedTotalSize));
        // Free space comes from FileUtils.getSdcardAvaiableSize and is formatted the same way as
        // the cached total.
        tv_surplus_size.setText(", 剩余" + FileUtils.formatFileSize(FileUtils.getSdcardAvaiableSize()));
    }

    /**
     * Flies a small circle marked "1" from the given row toward the download view, then removes it
     * and refreshes the footer. A null view does nothing.
     */
    public void prettyAnimation(View view) {
        if (view != null) {
            final TextView number = new TextView(getContext());
            int top = view.getTop();
            int height = view.getHeight();
            int width = view.getWidth();

            // The badge is 20dp square, pinned 15dp from the right edge and placed 30dp below the
            // vertical middle of the source row.
            int size = DimentionUtils.convertDpToPx(20);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DimentionUtils.convertDpToPx(15);
            params.topMargin = top + height / 2 + DimentionUtils.convertDpToPx(30);
            number.setLayoutParams(params);
            number.setBackgroundResource(R.drawable.blue_circle_shape);
            number.setTextColor(Color.WHITE);
            number.setGravity(Gravity.CENTER);
            number.setText(String.valueOf(1));

            root.addView(number);

            // Horizontal travel in pixels: for a 1080px-wide row, x is 540 - 180 = 360, and the
            // badge moves 360px to the left.
            int x = width / 2 - 180;
            // Vertical travel runs from 20dp below the row's middle to the download view's top.
            // Both moves take 400 ms and run together.
            int y = download.getTop() - (top + height / 2 + DimentionUtils.convertDpToPx(20));

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(number, "translationX", -x);
            animatorX.setDuration(400L);

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(number, "translationY", y);
            animatorY.setDuration(400L);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.start();
            animatorSet.addListener(new DefaultAnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The fragment may be detached during the 400 ms run, in which case the badge
                    // and footer are left untouched.
                    if (!isAdded()) {
                        return;
                    }
                    root.removeView(number);
                    updateBottom();
                }
            });
        }
    }

    /**
     * Each lifecycle and visibility callback below forwards to VdsAgent after the framework's own
     * handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
