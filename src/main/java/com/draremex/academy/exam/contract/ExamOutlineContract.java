/*
 * Defines the view, presenter and model roles of the exam outline page. The presenter asks the
 * model for an outline by id and receives the result through an OnRespondListener. It then pushes
 * the fields into the view, and the view's RecyclerView is handed to the presenter to bind the
 * video list.
 */
package com.draremex.academy.exam.contract;

import android.support.v7.widget.RecyclerView;

import com.draremex.academy.exam.net.bean.OutlinePageVo;

import java.util.List;

/**
 * description: 考纲页面
 */

public interface ExamOutlineContract {

    interface IView extends IBaseView{
        void setExamPointName(String examPointName);
        void setTestNum(int testNum);
        void setOutlineDetail(String detail);
        void setAbilityValue(int abilityValue);
        void initRecentThreeYearsRateView(List<OutlinePageVo.QuestionStatistics> rateData);
        void refreshVideo(boolean hasVideo);
        void showOrHideContent(boolean show);
        void netException(boolean isException);
    }

    interface IPresenter extends IBasePresenter {
        void getOutlinePageVoById(long outlineId);
        void initAdapter(RecyclerView recyclerView);
        void gotoOutlineTrain(int type);
    }

    interface IModel extends IBaseModel{
        void getOutlinePageVoById(long outlineId, OnRespondListener<OutlinePageVo> onRespondListener);
    }
}
