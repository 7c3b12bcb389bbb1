/*
 * Shows a work room's detail screen: a header titled with the room name, a three-tab
 * MagicIndicator strip and a ViewPager holding one WorkRoomTabFragment per tab. onCreate sets the
 * layout and then calls initListener, which reads the room id and name from the launching intent.
 * Only afterwards does initIndicator build the pager adapter, which captures that id; swapping the
 * two calls would hand every tab 0, the field's default. Tab clicks move the pager, and pager
 * callbacks are forwarded to the indicator, so both stay in step. goWorkRoomDetailsActivity is the
 * launcher that supplies the extras.
 */
package com.draremex.app.lx.lxnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.view.Header;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class WorkRoomDetailsActivity extends BaseAppActivity {

    @NonNull
    @BindView(R.id.header)
    public Header header;
    @BindView(R.id.title_tab)
    MagicIndicator tabLayout;
    @BindView(R.id.body_vp)
    ViewPager bodyVp;
    /**
     * Filled from the intent in initListener; -1 means the extra was absent.
     */
    private int mWorkRoomId;
    private WorkRoomDetailsAdapter mAdapter;
    private List<String> mTitleDataList;
    private CommonNavigator commonNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_room_details);
        initListener();
        initIndicator();
    }

    private void initIndicator() {
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("工作室");
        mTitleDataList.add("老师");
        mTitleDataList.add("体验课");
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title view per entry, so the tab count follows mTitleDataList.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {

                SimplePagerTitleView simplePagerTitleView = CommonLesson.getPagerTitle(context, false, 17, R.color.color_999999, R.color.color_333333);

                // When no title view comes back for an index, null is returned for it and no text
                // or click handler is set.
                if (simplePagerTitleView == null) return null;

                simplePagerTitleView.setText(mTitleDataList.get(i));
                // The index is kept as the view tag so the click handler can read back which tab
                // was tapped and move the pager there.
                simplePagerTitleView.setTag(i);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bodyVp.setCurrentItem((Integer) v.getTag());
                    }

                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicatorNew(context);
            }
        });
        // The adapter receives mWorkRoomId by value, so the id must already have been read from
        // the intent by this point.
        mAdapter = new WorkRoomDetailsAdapter(getSupportFragmentManager(), mTitleDataList, mWorkRoomId);
        bodyVp.setAdapter(mAdapter);
        // Forwarding every pager callback lets the indicator follow swipes, not only taps.
        bodyVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabLayout.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabLayout.onPageScrollStateChanged(i);
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // With three pages and a limit of 3, no page is dropped while switching between tabs.
        bodyVp.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListener() {
        // A missing or absent id extra gives -1 and the activity finishes instead of setting up
        // the header.
        mWorkRoomId = getIntent().getIntExtra("workRoomId", -1);
        if (mWorkRoomId == -1) {
            finish();
        } else {
            String workRoomName = getIntent().getStringExtra("workRoomName");
            header.setCenterText(workRoomName);
            setStatusBarLightMode();
            header.setLeftIcon(R.mipmap.title_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * The extra keys and types must match what initListener reads; the id goes in as an int so
     * getIntExtra finds it.
     */
    public static void goWorkRoomDetailsActivity(Context context, String workRoomName, int workRoomId) {
        Intent intent = new Intent(context, WorkRoomDetailsActivity.class);
        intent.putExtra("workRoomName", workRoomName);
        intent.putExtra("workRoomId", workRoomId);
        context.startActivity(intent);
    }

    /**
     * Builds a new WorkRoomTabFragment for each position; the pages differ only in the arguments
     * they receive.
     */
    static class WorkRoomDetailsAdapter extends FragmentStatePagerAdapter {

        private List<String> mTitleDataList;
        private int mWorkRoomId;

        public WorkRoomDetailsAdapter(FragmentManager fm, List<String> mTitleDataList, int workRoomId) {
            super(fm);
            this.mWorkRoomId = workRoomId;
            this.mTitleDataList = mTitleDataList;
        }

        @Override
        public int getCount() {
            return mTitleDataList == null ? 0 : mTitleDataList.size();
        }

        @Override
        public WorkRoomTabFragment getItem(int position) {

            WorkRoomTabFragment fragment = new WorkRoomTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("workRoomId", mWorkRoomId);
            // Tab types are one-based: positions 0, 1 and 2 become 1, 2 and 3.
            bundle.putInt("tabType", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }

    }
}
