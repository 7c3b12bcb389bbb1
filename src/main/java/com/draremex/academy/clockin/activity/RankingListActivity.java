/*
 * Shows the ranking screen for one clock-in task. It reads a ClockInTaskBean from the intent and
 * fills a header with the task title, its study period, the applicant count and the current user's
 * avatar and name. A RankFragment hosted in fl_content_rank_list is swapped when RankCheckView
 * reports a day, week or all-time selection. Each swap also requests the user's own rank through
 * MyRankRequest and writes it into mTvUserRank. onCreate runs initDatas first so mTaskId is known
 * when initViews builds the first fragment, but the initial rank request is sent before initViews
 * assigns mTvUserRank, which its callback writes.
 */
package com.draremex.academy.clockin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.fragment.RankFragment;
import com.draremex.academy.clockin.request.MyRankRequest;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.clockin.views.RankCheckView;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CircleImageView;

import unnamed.CacheMode;

public class RankingListActivity extends AppCompatActivity {

    FragmentTransaction fragmentTransaction;
    private FragmentManager mSupportFragmentManager;
    private RankCheckView mRankCheckView;
    private ImageView nIvBack;
    private CircleImageView mIvHead;
    private TextView mTvTile;
    private TextView mTvDuration;
    private TextView mTvUserRank;
    private TextView mTvName;
    private TextView mTvTotalPeople;

    /**
     * Time-range codes, passed to RankFragment as TIMETYPE and to MyRankRequest as timeType.
     */
    private final int SIGN_DAY = 1;
    private final int SIGN_WEEK = 2;
    private final int SIGN_ALL = 3;

    private RankFragment mDayRankFragment;
    private RankFragment mWeekRankFragment;
    private RankFragment mTotalRankFragment;
    private Bundle mbundle;

    /**
     * Starts at 2 for the first rank request. After that it is replaced by the shown fragment's
     * getDataType on each tab switch or through setmDatatype, and passed as dataType to
     * changeUserInfo.
     */
    private int mDatatype = 2;
    private ClockInTaskBean mClockInTaskBean;
    /**
     * Stays 0 when the intent carries no task bean, in which case changeUserInfo sends no request.
     */
    private int mTaskId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranklist);
        initDatas();
        initViews();
        initListener();
    }


    private void initViews() {
        mRankCheckView = findViewById(R.id.rcv_check_view);
        mIvHead = findViewById(R.id.iv_rank_head);
        // If reading the head image URL throws, one extra Glide load is issued before the common
        // load below. Both loads apply options whose error drawable header_student is shown when
        // loading fails.
        String url = "";
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.header_student);

        try {
            url = SharedConfig.getInstance().getUserDetailInfo().getHeadImageUrl();
        } catch (Exception e) {
            Glide.with(this).load("").apply(options).into(mIvHead);
        }
        Glide.with(this).load(url).apply(options).into(mIvHead);

        /**
         * 初始化天张榜数据
         */
        mDayRankFragment = new RankFragment();
        // The initial day board gets only TASKID and TIMETYPE 1, without the DATATYPE argument
        // that changeToFragment adds on later switches.
        mSupportFragmentManager = getSupportFragmentManager();
        mbundle = new Bundle();
        mbundle.putInt("TASKID", mTaskId);
        mbundle.putInt("TIMETYPE", 1);
        mDayRankFragment.setArguments(mbundle);
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_content_rank_list, mDayRankFragment,
                transaction.replace(R.id.fl_content_rank_list, mDayRankFragment));
        transaction.commit();

        nIvBack = findViewById(R.id.iv_rank_back);

        mTvUserRank = findViewById(R.id.tv_user_rank);

        mTvTotalPeople = findViewById(R.id.tv_total_people_num);

        // Title, duration and applicant count are set only when a task bean was passed; otherwise
        // those views keep their layout contents.
        if (mClockInTaskBean != null) {
            if (mClockInTaskBean != null) {
                mTvTotalPeople.setText("" + mClockInTaskBean.getApplyTotalNum());
            }

            mTvTile = findViewById(R.id.tv_activity_title);
            mTvTile.setText(mClockInTaskBean.getName());

            mTvDuration = findViewById(R.id.tv_rank_duration);
            // Both ends are formatted by Util.dateToStamp and joined with "-" to give the study
            // period text.
            String startDate = Util.dateToStamp(mClockInTaskBean.getStudyBeginTime());
            String endDate = Util.dateToStamp(mClockInTaskBean.getStudyEndTime());
            mTvDuration.setText(startDate + "-" + endDate);
        }


        mTvName = findViewById(R.id.tv_user_name);
        // Falls back to "学员" followed by the user id when the nickname is empty. Any exception
        // from the user lookup is only logged, leaving the name view unchanged.
        try {
            String name = SharedConfig.getInstance().getUserDetailInfo().getNickName();
            if (!TextUtils.isEmpty(name)) {
                mTvName.setText(name);
            } else {
                mTvName.setText("学员" + SharedConfig.getInstance().getUser().getUid());
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }


    private void initDatas() {

        // The task bean supplies mTaskId; with no extra, mTaskId stays 0 and the initial
        // changeUserInfo call below (time type 1, data type mDatatype) sends nothing.
        mClockInTaskBean = getIntent().getParcelableExtra("CLOCK_IN_TASK_DATA");

        if (mClockInTaskBean != null) {
            mTaskId = mClockInTaskBean.getId();
        }
        /**
         * 更改用户信息
         */
        changeUserInfo(mTaskId, 1, mDatatype);
    }


    /**
     * Creates at most one RankFragment per time type and reuses it on later switches. Each call
     * gives that fragment a fresh Bundle with TIMETYPE, DATATYPE and TASKID, then replaces the
     * container with it. A type other than 1, 2 or 3 does nothing. commit only schedules the
     * transaction, so getDataType is read from the fragment before the replacement is carried out.
     */
    private void changeToFragment(int type, int odr, int taskId) {


        switch (type) {

            case SIGN_DAY:

                if (mDayRankFragment == null) {
                    mDayRankFragment = new RankFragment();
                }

                mbundle = new Bundle();
                mbundle.putInt("TIMETYPE", type);
                mbundle.putInt("DATATYPE", odr);
                mbundle.putInt("TASKID", taskId);
                mDayRankFragment.setArguments(mbundle);
                fragmentTransaction = mSupportFragmentManager.beginTransaction();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fl_content_rank_list, mDayRankFragment,
                        fragmentTransaction.replace(R.id.fl_content_rank_list, mDayRankFragment));
                fragmentTransaction.commit();
                mDatatype = mDayRankFragment.getDataType();
                break;

            case SIGN_WEEK:

                if (mWeekRankFragment == null) {
                    mWeekRankFragment = new RankFragment();
                }
                mbundle = new Bundle();
                mbundle.putInt("TIMETYPE", type);
                mbundle.putInt("DATATYPE", odr);
                mbundle.putInt("TASKID", taskId);
                mWeekRankFragment.setArguments(mbundle);
                fragmentTransaction = mSupportFragmentManager.beginTransaction();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fl_content_rank_list, mWeekRankFragment,
                        fragmentTransaction.replace(R.id.fl_content_rank_list, mWeekRankFragment));
                fragmentTransaction.commit();
                mDatatype = mWeekRankFragment.getDataType();
                break;
            case SIGN_ALL:

                if (mTotalRankFragment == null) {
                    mTotalRankFragment = new RankFragment();
                }
                mbundle = new Bundle();
                mbundle.putInt("TIMETYPE", type);
                mbundle.putInt("DATATYPE", odr);
                mbundle.putInt("TASKID", taskId);
                mTotalRankFragment.setArguments(mbundle);
                fragmentTransaction = mSupportFragmentManager.beginTransaction();
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fl_content_rank_list, mTotalRankFragment,
                        fragmentTransaction.replace(R.id.fl_content_rank_list, mTotalRankFragment));
                fragmentTransaction.commit();
                mDatatype = mTotalRankFragment.getDataType();
                break;
        }
    }

    /**
     * Lets other code set the data type that the next changeUserInfo call sends.
     */
    public void setmDatatype(int mDatatype) {
        this.mDatatype = mDatatype;
    }

    private final String TAG = "RankingListActivity";

    private void initListener() {

        mRankCheckView.setCallback(new RankCheckView.CheckCallback() {
            @Override
            public void daySelect() {
                Log.d(TAG, "daySelect");
                // Each selection first swaps the fragment, which updates mDatatype, and then
                // requests the user's rank using that updated value.
                changeToFragment(SIGN_DAY, 1, mTaskId);

                /**
                 * 更改用户信息
                 */
                changeUserInfo(mTaskId, SIGN_DAY, mDatatype);

            }

            @Override
            public void weekSelect() {
                Log.d(TAG, "weekSelect");
                changeToFragment(SIGN_WEEK, 1, mTaskId);

                /**
                 * 更改用户信息
                 */
                changeUserInfo(mTaskId, SIGN_WEEK, mDatatype);

            }

            @Override
            public void allSelect() {
                Log.d(TAG, "allSelect");
                changeToFragment(SIGN_ALL, 1, mTaskId);

                /**
                 * 更改用户信息
                 */
                changeUserInfo(mTaskId, SIGN_ALL, mDatatype);

            }
        });


        nIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // VdsAgent.onClick reports the click to the GrowingIO SDK before the screen
                // closes.
                VdsAgent.onClick(this, view);
                finish();
            }
        });

    }


    /**
     * 更改用户排行
     */

    public void changeUserInfo(int taskId, int timeType, int dataType) {

        // mTaskId takes priority whenever it is positive; otherwise a non-positive argument
        // becomes -1. For example, mTaskId 0 with taskId 5 requests task 5, while mTaskId 0 with
        // taskId 0 becomes -1 and sends nothing.
        if (mTaskId > 0) {
            taskId = mTaskId;
        } else if (taskId <= 0) {
            taskId = -1;
        }

        if (taskId > 0) {
            // Sent without cache, so each tab switch asks the server again rather than reusing an
            // earlier rank.
            RequestExcutor.execute(this,
                    CacheMode.NO_CACHE,
                    new MyRankRequest(taskId, dataType, timeType),
                    new HxJsonCallBack<Integer>(this) {

                        @Override
                        public void onFail(Throwable e) {
                            mTvUserRank.setText("--");
                            Log.d(TAG, "onFail");
                        }

                        @Override
                        public void onSuccess(LzyResponse<Integer> response) {
                            Log.d(TAG, "onSuccess");
                            // The response data is the user's rank; zero or a negative value shows
                            // "--", the same text used when the request fails.
                            if (response.data > 0) {
                                mTvUserRank.setText("" + String.valueOf(response.data));
                            } else {
                                mTvUserRank.setText("--");
                            }

                        }
                    });
        }
    }
}
