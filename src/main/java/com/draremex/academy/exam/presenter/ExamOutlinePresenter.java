/*
 * Drives the exam outline page by checking connectivity, asking the model for the outline, and
 * writing the returned fields, video list and question statistics into the view. It switches the
 * view between loading, content and network-error states. The video adapter and this presenter
 * share the originDatas list, so initAdapter has to run before a successful load with videos,
 * which notifies the adapter. The last loaded page is kept so that gotoOutlineTrain can start an
 * exam with its subject and category ids. onDestroy releases the view, the model and the Activity.
 */
package com.draremex.academy.exam.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.ExamOutlineVideoAdapter;
import com.draremex.academy.exam.contract.ExamOutlineContract;
import com.draremex.academy.exam.contract.OnRespondListener;
import com.draremex.academy.exam.net.bean.OutlinePageVo;
import com.draremex.academy.exam.net.bean.OutlineVideoVo;
import com.draremex.academy.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamOutlinePresenter implements ExamOutlineContract.IPresenter {

    private ExamOutlineContract.IView mView;
    private ExamOutlineContract.IModel mModel;
    private ExamOutlineVideoAdapter examOutlineVideoAdapter;
    /**
     * Backing list of the video adapter. It is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<OutlineVideoVo> originDatas = new ArrayList<>();
    private OutlinePageVo mOutlinePageVo;
    private Activity mActivity;

    public ExamOutlinePresenter(ExamOutlineContract.IView view, ExamOutlineContract.IModel model, Activity activity){
        super();
        this.mView = view;
        this.mModel = model;
        this.mActivity = activity;
    }

    @Override
    public void onDestroy() {
        if(null != mView){
            mView = null;
        }
        if(null != mModel){
            mModel.onDestroy();
            mView = null;
        }
        mActivity = null;
    }



    @Override
    public void getOutlinePageVoById(long outlineId) {
        mView.showLoading();
        // When offline, no request is made and the loading indicator shown just above is closed
        // again.
        if(!NetWorkUtils.isNetworkConnected(mActivity)){
            mView.dismissLoading();
            mView.netException(true);
        }else {
            mModel.getOutlinePageVoById(outlineId, new OnRespondListener<OutlinePageVo>() {
                @Override
                public void onSuccess(OutlinePageVo outlinePageVo) {
                    // Responses that arrive after the Activity is released or is finishing are
                    // ignored, and the view is left untouched.
                    if(null == mActivity || mActivity.isFinishing()){
                        return;
                    }

                    mView.dismissLoading();
                    if(null == outlinePageVo){
                        mView.showOrHideContent(false);
                    }else {
                        mView.setExamPointName(outlinePageVo.getOutlineName());
                        mView.setAbilityValue(outlinePageVo.getAbilityValue());
                        mView.setTestNum(outlinePageVo.getExamCount());

                        String detail = outlinePageVo.getOutlineDetail();
                        mView.setOutlineDetail(detail);

                        List<OutlineVideoVo> outlineVideoVos = outlinePageVo.getVideos();
                        // An empty or null video list only hides the video area, and items from an
                        // earlier load remain in originDatas.
                        if(null != outlineVideoVos && !outlineVideoVos.isEmpty()){
                            originDatas.clear();
                            originDatas.addAll(outlineVideoVos);
                            examOutlineVideoAdapter.notifyDataSetChanged();
                            mView.refreshVideo(true);
                        }else {
                            mView.refreshVideo(false);
                        }
                        mView.initRecentThreeYearsRateView(outlinePageVo.getQuestionStatistics());
                        mView.showOrHideContent(true);
                    }
                    // Stored even when null, in which case gotoOutlineTrain does nothing.
                    mOutlinePageVo = outlinePageVo;
                    mView.netException(false);
                }

                @Override
                public void onFail(String msg) {
                    // the view may already be released by onDestroy
                    if(null == mView){
                        return;
                    }
                    mView.dismissLoading();
                    mView.netException(true);
                }
            });
        }
    }

    @Override
    public void initAdapter(RecyclerView outLineAbilityRecyclerView) {
        examOutlineVideoAdapter = new ExamOutlineVideoAdapter( originDatas ,mActivity);

        outLineAbilityRecyclerView.setAdapter(examOutlineVideoAdapter);
    }

    @Override
    public void gotoOutlineTrain(int type) {
        if(null != mOutlinePageVo){
            // Uses the subject and category of the last loaded page, with an empty string as the
            // third argument.
            CommonExam.doOutlineExam( mActivity , type , "" , mOutlinePageVo.getSubjectId() , mOutlinePageVo.getCategoryId());
        }
    }
}
