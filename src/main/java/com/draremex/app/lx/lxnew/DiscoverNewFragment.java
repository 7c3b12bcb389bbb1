/*
 * Shows a tabbed pager of categories. The fragment asks the network for the category list and
 * stores the reply in LxSharedSession, which also persists it. It then builds the pager and its
 * tab strip from whatever that session holds. When a saved list already exists, the tabs are built
 * at once in initViews and built again when the network reply arrives, so initIndicator must be
 * able to run more than once. Each page is a DiscoverPagerFragment made by DiscoverPagerAdapter;
 * the ViewPager forwards its scroll callbacks to the MagicIndicator, and tapping a title moves the
 * ViewPager to that title's index.
 */
package com.draremex.app.lx.lxnew;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.app.lx.R;
import com.draremex.app.lx.base.BaseAppFragment;
import com.draremex.app.lx.network.DataProvider;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/com/draremex/app/lx/lxnew/DiscoverNewFragment")
public class DiscoverNewFragment extends BaseAppFragment {
    // ViewPager
    @BindView(R.id.vp)
    ViewPager viewPager;
    // Indicator
    @BindView(R.id.tab)
    MagicIndicator tab;
    // 专业、职称分类
    private CommonNavigator commonNavigator;

    private View mView;
    private DiscoverPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * One list instance is shared by the pager adapter and the navigator adapter. initIndicator
     * refills it in place instead of replacing it, so both adapters always read the same items.
     */
    private List<CategoryVo> categoryList;

    /**
     * The list is created here so the navigator's getCount and the refill in initIndicator never
     * meet a null list.
     */
    public DiscoverNewFragment() {
        categoryList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.fragment_discovery_new, null);
        return mView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The session is updated before initIndicator reads it back, so the rebuilt tabs use the
        // fresh reply. onFail does nothing more, which leaves the tabs as built from the saved
        // list, or empty if there was none.
        DataProvider.getLxCategoryList(getActivity(), new DataProvider.OnRespondListener<List<CategoryVo>>() {

            @Override
            protected void onSuccess(List<CategoryVo> categoryVos) {
                super.onSuccess(categoryVos);
                LxSharedSession.getInstance().saveCategoryList(categoryVos);
                initIndicator();
            }

            @Override
            protected void onFail(String error) {
                super.onFail(error);
            }
        });
        // getCategoryList falls back to the persisted copy, so on a later start the tabs appear
        // before the network answers. On the very first start this check fails, and the tabs wait
        // for onSuccess.
        if (LxSharedSession.getInstance().getCategoryList() != null) {
            initIndicator();
        }

    }


    // 初始化Indicator
    private void initIndicator() {
        // The reply can arrive after the fragment has left its activity. The rebuild needs the
        // activity for the child adapter, so a null activity skips it.
        if (getActivity() != null) {
            categoryList.clear();
            List<CategoryVo> categoryVos = LxSharedSession.getInstance().getCategoryList();
            categoryList.addAll(categoryVos);
            // ViewPager
            pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager(), getActivity());
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setCategoryList(categoryList);
            // The old listener must be removed before the new one is added. Otherwise each rebuild
            // would stack another listener, and the indicator would get every scroll event several
            // times.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tab.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    tab.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    tab.onPageScrollStateChanged(state);
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);

            // A new navigator is made on each rebuild, and its adapter reads categoryList at the
            // time it builds the titles.
            commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setEnablePivotScroll(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return categoryList == null ? 0 : categoryList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    // Each title inflates its own layout, centred in the title view. The listener
                    // below captures this TextView, so the style changes touch only this title.
                    commonPagerTitleView.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.simple_pager_title_layout, null), layoutParams);
                    final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
                    titleText.setText(categoryList.get(index).getCategoryName());
                    // The index is stored as the view's tag and read back in onClick to choose the
                    // page.
                    commonPagerTitleView.setTag(index);
                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                        @Override
                        public void onSelected(int index, int totalCount) {
                            titleText.setTextColor(0xFF333333);
                            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            titleText.setTextColor(0xFF999999);
                            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                            // The text size moves between 17 and 12 as a title is left. At
                            // leavePercent 0.5 it is 17 - 2.5 = 14.5. onEnter mirrors this: at
                            // enterPercent 0.4 it is 12 + 2 = 14, reaching 17 when fully entered.
                            titleText.setTextSize(17.0F + (-5.0F) * leavePercent);
                        }

                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                            titleText.setTextSize(12.0F + 5.0F * enterPercent);
                        }
                    });
                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            viewPager.setCurrentItem((Integer) view.getTag());
                        }
                    });

                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                  return CommonLesson.getPagerIndicatorNew(context);
                }
            });
            // Attaching the new navigator replaces any navigator set by an earlier rebuild.
            tab.setNavigator(commonNavigator);
        }
    }

}
