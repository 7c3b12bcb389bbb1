/*
 * Base for exam screens whose header title is a subject picker. initViews builds the title after
 * the parent's setup, so header exists by then; tapping the title toggles a SelectSubjectPopWindow
 * below the header. A selection reaches onSelectSubject, which stores the id, calls the subclass's
 * loadData and refreshes the title; dismissing the popup resets the arrow and the title. The title
 * text comes from the subject index in mSharedConfig, not from the selected id.
 */
package com.draremex.academy.exam;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.view.HeaderArrow;
import com.draremex.academy.view.popwindow.SelectSubjectPopWindow;

abstract class BaseExamSubjectActivity extends BaseAppActivity {
    protected int subjectId;
    protected SelectSubjectPopWindow selectSubjectPopWindow;

    protected HeaderArrow mHeaderArrow;

    /**
     * Needs initTitle to have run first; the arrow is turned up only here on show, and the dismiss
     * listener set in initTitle turns it back down.
     */
    public void onCenterTitleClick() {
        if (!selectSubjectPopWindow.isShowing()) {
            selectSubjectPopWindow.showAsDropDown(header);
            mHeaderArrow.setArrowStatus(true);
        } else {
            selectSubjectPopWindow.dismiss();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitle();
    }

    protected void initTitle() {
        mHeaderArrow = new HeaderArrow(this);
        header.setCenterView(mHeaderArrow);
        mHeaderArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCenterTitleClick();
            }
        });
        selectSubjectPopWindow = new SelectSubjectPopWindow(this, new SelectSubjectPopWindow.OnSubjectsLoadCompletedListenner() {
            @Override
            public void onSelected(int subjectId) {
                BaseExamSubjectActivity.this.onSelectSubject(subjectId);
            }

            // Load failures of the subject list are ignored here.
            @Override
            public void onFailure(Exception e) {
            }
        });
        selectSubjectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHeaderArrow.setCenterText(CommonExam.getSubjectName(mSharedConfig.getExamSubjectIndex()));
                mHeaderArrow.setArrowStatus(false);
            }
        });
    }

    protected void onSelectSubject(int subjectId) {
        // subjectId is assigned before loadData so a subclass's loadData sees the new value.
        this.subjectId = subjectId;
        loadData();
        mHeaderArrow.setCenterText(CommonExam.getSubjectName(mSharedConfig.getExamSubjectIndex()));
    }

    protected abstract void loadData();
}
