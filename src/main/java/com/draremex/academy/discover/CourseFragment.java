/*
 * Shows the subjects of one goods item as tabs over a pager. The arguments supply the goods, a
 * free flag and a course type. initDatas, and the retry after a network error, ask the
 * GoodsPresenter for courses by goods id. The presenter answers through onCourseSuccess or
 * onCourseFail. On success with subjects, the pager rebuilds one CourseTabFragment per subject,
 * and a MagicIndicator tab strip is linked both ways with the pager. setPresenter must be called
 * before initDatas, or no request is made. onDestroy detaches this view from the presenter.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.lesson.CommonLesson;

import java.io.Serializable;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.draremex.academy.R;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CourseFragment extends BaseAppFragment implements GoodsPresenter.CourseView {
    @BindView(R.id.magic_indicator)
     MagicIndicator magic_indicator;
    @BindView(R.id.view_pager)
     ViewPager view_pager;
    @BindView(R.id.iv_default)
     ImageView iv_default;
    @BindView(R.id.ll_indicator)
    View ll_indicator;
    /**
     * Null until the first load that returns subjects; both adapters read it.
     */
    private List<SubjectVo> mVoList;
    private CourseTabAdapter adapter;

    public static final String IS_CIRCLE_TITLE = "IS_CIRCLE_TITLE";
    private boolean isFreeCourse;   //是否为免费课程
    private int mCourseType;    //课程类型
    private GoodsPresenter presenter;
    private Goods4SaleVo mGoods4SaleVo;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_course_tab,null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The same keys are passed on to every child page by CourseTabAdapter.
            mGoods4SaleVo = (Goods4SaleVo) bundle.getSerializable("GOODS_SALE_VO");
            isFreeCourse = bundle.getBoolean("COURSE_FREE");
            // Defaults to -1 when the key is absent.
            mCourseType = bundle.getInt("COURSE_TYPE",-1);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // At this point mVoList is null, so the pager shows one placeholder page whose arguments
        // carry no subject.
        adapter = new CourseTabAdapter(getChildFragmentManager());
        view_pager.setAdapter(adapter);
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        loadDataFromServer();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        loadDataFromServer();
    }

    public void setPresenter(GoodsPresenter presenter) {
        this.presenter = presenter;
        if (this.presenter != null) {
            // Registers this fragment to receive the presenter's course callbacks.
            this.presenter.setCourseView(this);
        }
    }

    private void loadDataFromServer() {
        // Nothing is requested when the goods is missing, its id is -1, or no presenter is set;
        // the page stays as initViews left it.
        if (mGoods4SaleVo != null) {
            int goodsId = mGoods4SaleVo.getGoodsId();
            if (goodsId != -1 && presenter != null) {
                presenter.getCourses(getContext(), goodsId);
            }
        }
    }

    @Override
    public void onCourseSuccess(GoodsVo vo) {
        // A callback may arrive after the fragment is detached; returning early keeps it from
        // touching views or calling showError.
        if (!isAdded())return;
        // Clears any error page shown by an earlier failure before showing the result.
        showError(PageErrorStatus.NORMAL);
        if (vo != null){
            List<SubjectVo> subjects = vo.getSubjects();
            // With no subjects only the default image is shown; mVoList and the pager keep
            // whatever they held before.
            if (subjects == null || subjects.isEmpty()){
                //当前班型没课程，显示默认页面
                iv_default.setVisibility(View.VISIBLE);
            }else {
                iv_default.setVisibility(View.GONE);
                this.mVoList = subjects;
                // getItemPosition returns POSITION_NONE, so this rebuilds every page, one per
                // subject.
                adapter.notifyDataSetChanged();
                // Each successful load builds a new navigator and attaches another page change
                // listener to the pager.
                initIndicator();
            }
        }else {
            iv_default.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCourseFail() {
        if (!isAdded())return;
        showError(PageErrorStatus.NET_ERROR);
    }

    private void initIndicator() {
        ll_indicator.setVisibility(View.VISIBLE);
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mVoList == null ? 0 : mVoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = CommonLesson.getPagerTitle(context);
                // When no title view is available, this tab gets none.
                if (simplePagerTitleView == null) {
                    return null;
                }
                SubjectVo vo = mVoList.get(index);
                if (vo != null) {
                    simplePagerTitleView.setText(vo.getSubjectShortName());
                }
                // The index kept as a tag is read back on click to select that page.
                simplePagerTitleView.setTag(index);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Object tag = v.getTag();
                        if (tag != null) {
                            view_pager.setCurrentItem((Integer) tag);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        // Forwards the pager's scroll and selection events so the tab strip follows swipes.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        magic_indicator.setNavigator(commonNavigator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops later presenter results from reaching a destroyed fragment.
            presenter.setCourseView(null);
        }
    }

    class CourseTabAdapter extends FragmentStatePagerAdapter{
        CourseTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // With no subjects the count is 1, so the pager still has one page.
            return mVoList == null || mVoList.isEmpty() ? 1 : mVoList.size();
        }

        @Override
        public CourseTabFragment getItem(int position) {
            CourseTabFragment fragment = new CourseTabFragment();
            Bundle bundle = new Bundle();
            if (mVoList != null){
                // The child reads the subject under this key. While mVoList is null the key is
                // left out; an empty list is never stored.
                bundle.putSerializable("SUJECTVO",(Serializable) mVoList.get(position));
            }
            bundle.putSerializable("GOODS_SALE_VO",mGoods4SaleVo);
            bundle.putBoolean("COURSE_FREE",isFreeCourse);
            bundle.putInt("COURSE_TYPE",mCourseType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild all tab pages when subjects arrive.
            return POSITION_NONE;
        }
    }
}
