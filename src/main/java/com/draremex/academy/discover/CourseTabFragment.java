/*
 * Shows a subject's course modules as a vertical list, with a year tag above it that follows the
 * topmost visible module. beforeInit reads the fragment arguments into the subject, its module
 * list, the sale goods, the free flag and the course type. initViews attaches the adapter, and
 * initDatas sets the tag from the first module and refreshes the list, so initDatas needs the
 * adapter that initViews creates. The adapter and the scroll listener both read mModuleVos
 * directly. Each row works out a video or live state from its module, and a tap passes the same
 * argument values on to a lesson list screen.
 */
package com.draremex.academy.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.TeacherVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.lesson.LessonItemNewView;
import com.draremex.academy.lesson.LessonLiveListActivity;
import com.draremex.academy.lesson.LessonVodListActivity;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ScreenUtils;

import java.util.List;

import com.draremex.academy.R;

public class CourseTabFragment extends BaseAppFragment {

    /**
     * Argument key for the SubjectVo; the other arguments use literal keys, and the row click
     * handler reuses those keys for the next screen's intent.
     */
    public static final String SUJECTVO = "SUJECTVO";

    @BindView(R.id.year_tag)
    TextView yearTag;
    @BindView(R.id.list_view)
    RecyclerView listView;

    private SubjectVo subjectVo;
    private CourseCellAdapter mAdapter;
    /**
     * Taken from subjectVo once in beforeInit and not copied; it stays null without arguments or a
     * subject, and the adapter then reports zero rows.
     */
    private List<GoodsModuleVo> mModuleVos;
    private Goods4SaleVo mGoods4SaleVo;
    private boolean isFreeCourse;
    /**
     * -1 marks an absent COURSE_TYPE argument, and both click handlers then send 201 instead;
     * without any arguments the field keeps its default 0, which is sent as is.
     */
    private int mCourseType;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_tab_child, null);
    }


    protected void beforeInit() {
        super.beforeInit();

        Bundle arguments = getArguments();

        if (arguments != null) {
            subjectVo = (SubjectVo) arguments.getSerializable(SUJECTVO);
            if (subjectVo != null) {
                mModuleVos = subjectVo.getModules();
            }

            mGoods4SaleVo = (Goods4SaleVo) arguments.getSerializable("GOODS_SALE_VO");
            // getBoolean gives false when the key is absent, so a missing flag counts as a paid
            // course.
            isFreeCourse = arguments.getBoolean("COURSE_FREE");
            mCourseType = arguments.getInt("COURSE_TYPE", -1);
        }
    }

    protected void initViews() {
        super.initViews();
        // Turning off horizontal scrolling keeps the list strictly vertical.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        listView.setLayoutManager(layoutManager);
        mAdapter = new CourseCellAdapter();
        listView.setAdapter(mAdapter);
    }

    protected void initDatas() {
        super.initDatas();
        if (subjectVo != null) {
            // Runs before the empty check, so it still runs for a subject without modules; in that
            // case the tag stays as the layout set it.
            CommonExam.setYearTag(subjectVo); //设置tag所代表的年份
            if (mModuleVos == null || mModuleVos.isEmpty()) {
                return;
            }

            // The tag starts with the first module's integer date from getSuitableDateInt,
            // followed by the season suffix.
            GoodsModuleVo goodsModuleVo = mModuleVos.get(0);
            if (goodsModuleVo != null) {
                yearTag.setVisibility(View.VISIBLE);
                yearTag.setText(goodsModuleVo.getSuitableDateInt() + "考季");
            }

            // Rows come straight from mModuleVos, so a refresh is enough to show the list read in
            // beforeInit.
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void initListener() {
        super.initListener();
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {

                    // The position is -1 when no item is laid out, which the range check below
                    // filters out together with positions past the list end.
                    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (mModuleVos == null || mModuleVos.isEmpty()) {
                        return;
                    }

                    if (first >= 0 && first < mModuleVos.size()) {
                        GoodsModuleVo goodsModuleVo = mModuleVos.get(first);
                        if (goodsModuleVo != null) {
                            yearTag.setVisibility(View.VISIBLE);
                            yearTag.setText(goodsModuleVo.getSuitableDateInt() + "考季");
                        }
                    }
                }
            }
        });
    }

    class CourseCellAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A new row view is built for each holder, and the title width listener is attached
            // only here, once per view, not on each bind.
            LessonItemNewView cell = new LessonItemNewView(parent.getContext());
            setTextMaxWidth(cell);
            RecyclerView.ViewHolder holder = new CourseCellHolder(cell);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A detached fragment skips binding, so a recycled row keeps its previous content.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            LessonItemNewView itemView = (LessonItemNewView) holder.itemView;
            LessonItemNewView finalConvertView = itemView;

            final GoodsModuleVo mData = mModuleVos.get(position);
            List<TeacherVo> teachers = mData.getTeacherList();
            CommonLive.showTeachers((BaseAppActivity) mActivity, itemView.llTeacher, teachers, false);

            //视频
            boolean finalIsLive;
            // Type 0 is a video module; any other type is treated as live.
            if (mData.getType() == 0) {
                finalIsLive = false;
                // A video module with no finished videos is shown as upcoming, without progress.
                if (mData.getFinishVideoTotal() == 0) {
                    itemView.setCourseType(LessonItemNewView.CourseType.VIDEO_FUTURE);
                    itemView.layoutProgress.setVisibility(View.GONE);
                } else {
                    itemView.setCourseType(LessonItemNewView.CourseType.VIDEO);
                    itemView.layoutProgress.setVisibility(View.VISIBLE);
                }
            } else {//直播
                finalIsLive = true;
                // Living needs an onLiving entry, today's timestamp within start and end
                // inclusive, and at least one finished live; with start 100 and end 200, a
                // timestamp of 200 counts as living and 201 does not.
                if (mData.getOnLiving() != null && mData.getOnLiving().getTodayTimestamp() >= mData.getOnLiving().getLiveStartTime()
                        && mData.getOnLiving().getTodayTimestamp() <= mData.getOnLiving().getLiveEndTime()
                        && mData.getFinishLiveTotal() != 0) {
                    itemView.setCourseType(LessonItemNewView.CourseType.LIVING);
                    itemView.layoutProgress.setVisibility(View.VISIBLE);
                    itemView.tvLivingTitle.setText(mData.getOnLiving().getLiveName());
                    LiveVo liveData = mData.getOnLiving();
                    // Tapping the live banner opens the live screen for onLiving, with the course
                    // type or 201 when it is -1.
                    itemView.rlLive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            int mCounterType = 201;
                            if (mCourseType != -1) {
                                mCounterType = mCourseType;
                            }
                            CommonStart.toLiveActivity(mActivity, liveData, mData, null, null, false, mCounterType);
                        }
                    });
                } else if (mData.getFinishLiveTotal() == 0) {
                    itemView.setCourseType(LessonItemNewView.CourseType.LIVE_FUTURE);
                    itemView.layoutProgress.setVisibility(View.GONE);
                } else {
                    itemView.setCourseType(LessonItemNewView.CourseType.LIVE_PAST);
                    itemView.layoutProgress.setVisibility(View.VISIBLE);
                }
            }
            // Rows hide their own year tag and divider because the fragment's yearTag already
            // shows the year for the list.
            itemView.topYearTag.setVisibility(View.GONE);
            itemView.divider.setVisibility(View.GONE);

            //更新
            if (itemView.courseType != LessonItemNewView.CourseType.LIVE_FUTURE && itemView.courseType != LessonItemNewView.CourseType.VIDEO_FUTURE) {
                if ("Yes".equals(mData.getComplete())) {
                    if (finalIsLive) {
                        itemView.tvUpdate.setText(String.format(getString(R.string.totalCourseNum), mData.getFinishLiveTotal()));
                    } else {
                        itemView.tvUpdate.setText(String.format(getString(R.string.totalCourseNum), mData.getFinishVideoTotal()));
                    }
                } else {
                    if (finalIsLive) {
                        itemView.tvUpdate.setText(String.format("更新至%d/%d节", mData.getFinishLiveTotal(), mData.getLiveTotal()));
                    } else {
                        itemView.tvUpdate.setText(String.format("更新至%d/%d节", mData.getFinishVideoTotal(), mData.getVideoTotal()));
                    }
                }
            } else {
                itemView.tvUpdate.setText("暂无课程");
            }

            //试听
            boolean isAudition = false;
            // A trial is possible only for paid goods (amount above 0) that are not purchased and
            // not free.
            if (mGoods4SaleVo != null && mGoods4SaleVo.getAmount() > 0 && !mGoods4SaleVo.isPurchased() && !isFreeCourse) {//购买过的不显示
                isAudition = true;
            }
            boolean showAudition = false;
            // The trial icon also needs at least one finished lesson of the module's own kind, and
            // when shown it replaces the progress view.
            if (finalIsLive) {
                showAudition = isAudition && mData.getFinishLiveTotal() > 0;
            } else {
                showAudition = isAudition && mData.getFinishVideoTotal() > 0;
            }
            if (showAudition) {
                itemView.layoutProgress.setVisibility(View.GONE);
                itemView.ivAudition.setVisibility(View.VISIBLE);
            } else {
                itemView.ivAudition.setVisibility(View.GONE);
            }

            //进度
            int progress = mData.getProgress();
            // The progress is read as a percent: 45 gives 0.45 on the circle and "45" as text.
            float currentProgress = (float) progress / 100;
            itemView.circleProgress.setProgress(currentProgress);
            itemView.txtProgress.setText(String.valueOf(progress));

            //new
            itemView.tvNew.setVisibility(mData.isNewModule() ? View.VISIBLE : View.GONE);

            itemView.tvTitle.setText(mData.getModuleName());
            CommonUtils.setTextBold(itemView.tvTitle);

            // A tap acts only when the row's clickable flag is set. It opens the VOD or live
            // lesson list, passes goods, free flag, module and course type (201 when -1), then
            // logs one of two analytics events by the free flag.
            itemView.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LessonItemNewView convertView = (LessonItemNewView) finalConvertView;
                    if (convertView.clickable) {
                        Intent intent;
                        if (finalIsLive == false) {
                            intent = new Intent(activity, LessonVodListActivity.class);
                        } else {
                            intent = new Intent(activity, LessonLiveListActivity.class);
                        }
                        intent.putExtra("GOODS_SALE_VO", mGoods4SaleVo);
                        intent.putExtra("COURSE_FREE", isFreeCourse);
                        intent.putExtra("GOODS_MODULE", mData);
                        int counterType = 201;
                        if (mCourseType != -1) {
                            counterType = mCourseType;
                        }
                        intent.putExtra("COURSE_TYPE", counterType);
                        startActivity(intent);
                        if (isFreeCourse) {
                            AnalyzeUtils.event("录播体验课_模块点击量");
                        } else {
                            AnalyzeUtils.event("课表_模块点击量");
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows when there is no module list, which is also why onBindViewHolder can index
            // mModuleVos directly.
            return mModuleVos == null ? 0 : mModuleVos.size();
        }
    }

    /**
     * Keeps the title within its parent's width and reserves 28dp for the "new" badge when it is
     * visible. It is checked on every layout pass, and a width of 0 means the parent is not
     * measured yet, so nothing changes. With a 300px parent and a visible badge at density 3, the
     * limit is 300 − 84 = 216, so a 250px title is set to 216.
     */
    private void setTextMaxWidth(final LessonItemNewView lessonItemNewView) {
        lessonItemNewView.tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int maxWidth;
                if (lessonItemNewView.tvNew.getVisibility() == View.VISIBLE) {
                    maxWidth = ((View) lessonItemNewView.tvTitle.getParent()).getWidth() - ScreenUtils.dip2px(mActivity, 28);
                } else {
                    maxWidth = ((View) lessonItemNewView.tvTitle.getParent()).getWidth();
                }
                if (maxWidth != 0 && lessonItemNewView.tvTitle.getWidth() > maxWidth) {
                    lessonItemNewView.tvTitle.setWidth(maxWidth);
                }
            }
        });
    }


    /**
     * Plain holder; binding reaches the row through itemView.
     */
    class CourseCellHolder extends RecyclerView.ViewHolder {

        CourseCellHolder(View itemView) {
            super(itemView);
        }
    }
}
