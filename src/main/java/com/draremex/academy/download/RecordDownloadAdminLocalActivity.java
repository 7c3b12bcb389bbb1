/*
 * Hosts two tabs, video and audio, each paged to a RecordDownloadAdminLocalFragment for one
 * download type. Tab titles and pager stay in step both ways: tapping a title sets the pager item,
 * and pager scroll and selection events are forwarded to the navigator. An optional
 * "DOWNLOAD_TYPE" extra picks the starting tab. Page analytics are started in onResume and ended
 * in onPause under the same page name.
 */
package com.draremex.academy.download;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.view.CacheTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.draremex.academy.R;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class RecordDownloadAdminLocalActivity extends BaseAppActivity {
    @BindView(R.id.title_bar)
    CacheTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ManagerPagerAdapter adapter;
    /**
     * tabs and types are parallel by index: tab i shows its label and pages a fragment for
     * types[i]. Both arrays need the same length, because the pager count comes from tabs.
     */
    private String tabs[] = {"视频", "音频"};
    private DownloadType types[] = new DownloadType[]{DownloadType.NORMAL, DownloadType.AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_cache_local_list);
        setStatusBarLightMode();
    }

    /**
     * Fragments report their list's scroll distance here. At distance 0 the divider under the
     * title is hidden, and any other distance shows it.
     */
    public void setTitleLine(int distance){
        if (distance == 0){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar.setTitleString("本地文件");
        titleBar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onBack() {
                RecordDownloadAdminLocalActivity.this.finish();
            }

            @Override
            public void onAction(int actionViewId) {
            }
        });

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = CommonLesson.getPagerTitle(context);
                // A null title view is passed straight to the navigator.
                if (titleView == null) {
                    return null;
                }
                titleView.setText(tabs[index]);
                // The tab index is kept in the view tag so the shared click handler can read which
                // page to select.
                titleView.setTag(index);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem((Integer) v.getTag());
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        // Without this listener the indicator would not follow swipes, only title taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int i) {
                commonNavigator.onPageSelected(i);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        adapter = new ManagerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        DownloadType type = (DownloadType) getIntent().getSerializableExtra("DOWNLOAD_TYPE");
        if (type != null) {
            // Looks the passed type up in types so the pager opens on the matching tab. Without
            // the extra, the pager stays on the first tab.
            viewPager.setCurrentItem(Arrays.binarySearch(types, type));
        }
    }

    class ManagerPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the fragments that currently exist, keyed by position. getItem fills it,
         * destroyItem removes entries, and getFragment returns null for a page that is not alive.
         */
        private SparseArray<RecordDownloadAdminLocalFragment> pages = new SparseArray<>();

        ManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        RecordDownloadAdminLocalFragment getFragment(int position) {
            return pages.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created for each call, so a page rebuilt after POSITION_NONE or
            // destroyItem is a fresh instance with only its type argument.
            RecordDownloadAdminLocalFragment fragment = RecordDownloadAdminLocalFragment.newInstance(types[position]);
            pages.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            pages.remove(position);
        }

        // 数据变化时重建全部页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd in onPause, using the same page name.
        MobclickAgent.onPageStart("缓存管理");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("缓存管理");
    }
}
