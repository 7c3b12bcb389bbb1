/*
 * Drives the camp sign-up screen in two steps. start shows the camp passed in the Intent at once.
 * It then asks the server for the same camp by id and redraws with the fresh copy, or shows the
 * offline dialog if no camp comes back. signUp sends a sign-up for the current mTaskBean and tells
 * the view whether it worked. The view must be an Activity, because the constructor casts it.
 */
package com.draremex.academy.clockin.presenter;

import android.app.Activity;
import android.content.Intent;

import com.draremex.academy.clockin.activity.MyClockInActivity;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.contract.ClockTaskSignUpContract;
import com.draremex.academy.clockin.request.GetPunchCardTaskDetail;
import com.draremex.academy.clockin.request.PunchCardSignUp;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;

import unnamed.CacheMode;

/**
 * Shows the camp passed in MyClockInActivity.KEY_CLOCK_IN_TASK, refreshes it from the server
 * (no camp any more: taken offline) and signs the user up.
 */
public class ClockTaskSignUpPresenter {

    private final ClockTaskSignUpContract.IView mView;
    private final Activity mActivity;
    private ClockInTaskBean mTaskBean;

    public ClockTaskSignUpPresenter(ClockTaskSignUpContract.IView view) {
        mView = view;
        mActivity = (Activity) view;
    }

    public void start(Intent intent) {
        // Null if the extra is missing. The offline dialog then shows and no request is sent.
        mTaskBean = intent.getParcelableExtra(MyClockInActivity.KEY_CLOCK_IN_TASK);
        if (mTaskBean == null) {
            mView.showOffLineDialog();
            return;
        }
        // Drawn before the request so the page is not blank while it runs. showTask fills the
        // header, the card and then the description.
        showTask();
        RequestExcutor.execute(mActivity, CacheMode.NO_CACHE, new GetPunchCardTaskDetail(mTaskBean.getId()),
                new HxJsonCallBack<ClockInTaskBean>(mActivity) {
                    @Override
                    public void onSuccess(LzyResponse<ClockInTaskBean> response) {
                        // An answer without data means the camp no longer exists. The offline
                        // dialog shows over the copy already drawn.
                        if (response == null || response.data == null) {
                            mView.showOffLineDialog();
                        } else {
                            // Replacing the bean also changes what signUp sends and what
                            // signUpSuccess receives.
                            mTaskBean = response.data;
                            showTask();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    private void showTask() {
        mView.initHeaderView(mTaskBean);
        mView.showPartOne(mTaskBean);
        mView.showPartTwo(mTaskBean);
    }

    public void signUp() {
        // Nothing is sent when start found no camp.
        if (mTaskBean == null) {
            return;
        }
        RequestExcutor.execute(mActivity, CacheMode.NO_CACHE, new PunchCardSignUp(mTaskBean.getId()),
                new HxJsonCallBack<Boolean>(mActivity) {
                    @Override
                    public void onSuccess(LzyResponse<Boolean> response) {
                        // Only an explicit true counts. A null response, null data or false all go
                        // to signUpFailed.
                        if (response != null && Boolean.TRUE.equals(response.data)) {
                            mView.signUpSuccess(mTaskBean);
                        } else {
                            mView.signUpFailed();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.signUpFailed();
                    }
                });
    }
}
