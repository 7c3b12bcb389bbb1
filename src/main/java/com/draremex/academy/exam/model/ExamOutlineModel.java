/*
 * Fetches one outline page over the network for a presenter. The request is built from the outline
 * id and run with the held Activity, and the callback's data or error message is relayed to the
 * caller's listener.
 */
package com.draremex.academy.exam.model;

import android.app.Activity;

import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.exam.contract.ExamOutlineContract;
import com.draremex.academy.exam.contract.OnRespondListener;
import com.draremex.academy.exam.net.bean.OutlinePageVo;
import com.draremex.academy.exam.net.requests.OutlinePageRequest;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;

/**
 * description: 考纲页面
 */

public class ExamOutlineModel implements ExamOutlineContract.IModel {

    private Activity mActivity;
    public ExamOutlineModel(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void getOutlinePageVoById(long outlineId, final OnRespondListener<OutlinePageVo> onRespondListener) {
        // A null listener is allowed, and the result is then dropped. On failure only the
        // exception's message is passed on, which can be null.
        RequestExcutor.execute(mActivity, new OutlinePageRequest(outlineId), new HxJsonCallBack<OutlinePageVo>(mActivity) {

            @Override
            public void onSuccess(LzyResponse<OutlinePageVo> response) {
                if(null != onRespondListener)onRespondListener.onSuccess(response.data);
            }

            @Override
            public void onFail(Throwable e) {
                if(null != onRespondListener)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the Activity, so a fetch started afterwards would hand a null Activity to
        // RequestExcutor.
        mActivity = null;
    }
}
