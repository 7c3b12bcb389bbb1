/*
 * Shows a subject's challenge statistics: the user's best record and the overall best record in
 * two text views, plus two ranking pages (by day and all) in a pager driven by a tab indicator.
 * initViews builds the pager and its adapter before the tab navigator. loadData fetches the
 * statistics, stores them, hands them to the adapter and refreshes the text views. Starting a
 * challenge sets static exam state on CommonExam and opens the challenge exam screen for a result,
 * and each return reloads the statistics so records and rankings reflect the attempt. A start
 * button bar is visible only while the app bar is collapsed.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.ExamChallengeStatisticVo;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.listener.AppBarStateChangeListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.BoldTextView;
import com.draremex.app.lx.R;

import java.io.Serializable;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ExamChallengeActivity extends BaseExamSubjectActivity {
    /**
     * Request code for the challenge exam screen; onActivityResult does not compare it and reloads
     * on every return.
     */
    private static final int NEED_REFRESH = 468;
    @BindView(R.id.app_bar)
    @Nullable
    AppBarLayout appBarLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    MagicIndicator tab;
    @BindView(R.id.tv_start_challenge)
    TextView tv_start_challenge;
    @BindView(R.id.tv_start_challenge2)
    TextView tv_start_challenge2;

    @BindView(R.id.layout_button_start)
    RelativeLayout layoutButtonStart;
    @BindView(R.id.tv_my_data)
    BoldTextView tv_my_data;
    @BindView(R.id.tv_all_data)
    BoldTextView tv_all_data;
    CommonNavigator commonNavigator;
    ChanllengePagerAdapter chanllengePagerAdapter;
    private ArrayList<String> mTitleDataList;
    /**
     * Last non-null statistics received; stays null until the first successful response and is
     * left unchanged by a failure or a null payload.
     */
    public ExamChallengeStatisticVo mExamChallengeStatisticVo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_challenge);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.exam_challenge_title_color));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initVP runs first so chanllengePagerAdapter is assigned; loadData's callback skips the
        // adapter while it is still null and then only updates the text views.
        initVP();
        initTab();
        mHeaderArrow.setCenterColor(Color.WHITE);
        header.setLeftIcon(R.mipmap.title_back_white, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // The start bar is shown only in the COLLAPSED state; EXPANDED and any intermediate state
        // hide it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    layoutButtonStart.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    // Showing is delayed by 100 ms and skipped when isFinish() reports true by
                    // then, because the posted runnable can run after the screen is closing.
                    layoutButtonStart.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinish())
                                layoutButtonStart.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    layoutButtonStart.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Both callbacks close the dialog; a null success payload closes it but leaves the shown
        // data as it was.
        showProgressDialog();
        DataProvider.getChallengeStatic(this, subjectId, new DataProvider.OnRespondListener<ExamChallengeStatisticVo>() {
            @Override
            public void onSuccess(ExamChallengeStatisticVo data) {
                ExamChallengeActivity.this.closeProgressDialog();
                if (data != null) {
                    mExamChallengeStatisticVo = data;
                    // When the adapter is null only the text views are refreshed, and the pages
                    // keep whatever statistics they were built with.
                    if (chanllengePagerAdapter != null)
                        chanllengePagerAdapter.setStatisticVo(data);
                    setStaticData();
                }
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                ExamChallengeActivity.this.closeProgressDialog();
            }
        });
    }

    /**
     * Writes both best records as plain numbers through String.valueOf and does nothing before any
     * statistics have arrived.
     */
    private void setStaticData() {
        if (mExamChallengeStatisticVo != null) {
            tv_my_data.setText(String.valueOf(mExamChallengeStatisticVo.getMyBestRecord()));
            tv_all_data.setText(String.valueOf(mExamChallengeStatisticVo.getAllBestRecord()));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Forwards each pager scroll, selection and state event to the navigator so the indicator
        // follows swipes; together with title clicks that set the current item, tabs and pages
        // stay in step both ways.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initTab() {
        // Title order matches the adapter: index 0 is the day ranking, index 1 the all list.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("日排行");
        mTitleDataList.add("全部");
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at 2 to match mTitleDataList and the pager adapter's count; changing one
                // without the others breaks the index mapping.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = CommonLesson.getPagerTitle(context, R.color.tranwhite, R.color.white);
                // If CommonLesson supplies no title view, null is returned for that index.
                if (simplePagerTitleView == null) {
                    return null;
                }
                simplePagerTitleView.setText(mTitleDataList.get(index));
                // The index is stored as the tag so the click listener can read it back, e.g.
                // tapping the second title calls setCurrentItem(1).
                simplePagerTitleView.setTag(index);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        vp.setCurrentItem((Integer) v.getTag());
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context, R.color.white);
            }
        });
        tab.setNavigator(commonNavigator);
    }

    private void initVP() {
        chanllengePagerAdapter = new ChanllengePagerAdapter(getSupportFragmentManager());
        vp.setAdapter(chanllengePagerAdapter);
        // With two pages, a limit of 1 keeps the neighbouring page, so both pages stay created.
        vp.setOffscreenPageLimit(1);
    }

    @OnClick({R.id.tv_start_challenge, R.id.tv_start_challenge2})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_challenge || id == R.id.tv_start_challenge2) {
            // CommonExam's fields are static, so the exam type is set to 102 and the practice and
            // browse flags are cleared before launching, overwriting values a previous exam may
            // have left.
            CommonExam.mExamType = 102;
            CommonExam.isPracticeMode = false;
            CommonExam.isBroswerMode = false;
            toActivityForResult(new Intent(getActivity(), ExamChallengeExamActivity.class), NEED_REFRESH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every return, whatever the request or result code, so a cancelled attempt
        // also refetches.
        loadData();
    }

    /**
     * Builds the two ranking pages from the statistics it holds; setStatisticVo triggers a data
     * change and POSITION_NONE makes every page rebuild with the new lists.
     */
    class ChanllengePagerAdapter extends FragmentStatePagerAdapter {
        private ExamChallengeStatisticVo statisticVo;

        public void setStatisticVo(ExamChallengeStatisticVo statisticVo) {
            this.statisticVo = statisticVo;
            notifyDataSetChanged();
        }

        public ChanllengePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment created before statistics arrive gets no arguments; the later data change
            // replaces it.
            ExamChallengeRankFragment fragment = new ExamChallengeRankFragment();
            if (statisticVo != null) {
                Bundle bundle = new Bundle();
                if (position == 0) {
                    // Page 0 gets the day list and any other position the all list; each list is
                    // cast to Serializable, so its runtime type must implement it or the cast
                    // throws ClassCastException.
                    bundle.putSerializable("RANK_LIST", (Serializable) statisticVo.getChallengeRankVosByDay());
                } else {
                    bundle.putSerializable("RANK_LIST", (Serializable) statisticVo.getChallengeRankVosByAll());
                }
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every fragment on
            // notifyDataSetChanged, which is how new rank lists reach pages already shown.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
