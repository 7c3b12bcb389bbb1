/*
 * Builds a subject list popup and loads its contents as soon as it is constructed. Subjects come
 * from the SharedSession cache when it is non-empty, otherwise from DataProvider for the session's
 * category and direction, and a non-empty reply is cached. Once they are known, the list is filled
 * from CommonExam.getSubjectNameList and the listener gets the id at the stored index. A tap
 * stores the tapped index, closes the popup and reports that subject's id, so the listener sees
 * onSelected both after loading and after each pick.
 */
package com.draremex.academy.view.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

/**
 * The question-bank subject picker under a list screen's title. It loads the exam subjects (the
 * session's copy when there is one) and then reports the stored subject; a picked subject is
 * stored and reported the same way.
 */
public class SelectSubjectPopWindow extends PopupWindow {

    /**
     * Told the subject to load, once the subjects are known and after each pick.
     */
    public interface OnSubjectsLoadCompletedListenner {
        void onSelected(int subjectId);

        void onFailure(Exception e);
    }

    private final Activity mActivity;
    private final OnSubjectsLoadCompletedListenner mListener;
    private final ListView mListView;

    public SelectSubjectPopWindow(Activity activity, OnSubjectsLoadCompletedListenner listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
        mListView = new ListView(activity);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before reporting so that the next load reports the same
                // subject.
                SharedConfig.getInstance().setExamSubjectIndex(position);
                dismiss();
                // List positions are the indices passed to getSubjectId, so the tapped row maps
                // straight to its id.
                mListener.onSelected(CommonExam.getSubjectId(position));
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Loading starts in the constructor, so the listener may be called before the popup is
        // shown, and right away when the session already holds subjects.
        loadSubjects();
    }

    private void loadSubjects() {
        List<SubjectVo> subjects = SharedSession.getInstance().getExamSubjects();
        if (!ListUtils.isEmpty(subjects)) {
            onSubjectsLoaded();
            return;
        }
        SharedSession session = SharedSession.getInstance();
        DataProvider.getExamSubject(mActivity, String.valueOf(session.getCategoryId()), session.getDirectionId(), new DataProvider.OnRespondListener<List<SubjectVo>>() {
            @Override
            public void onSuccess(List<SubjectVo> result) {
                if (ListUtils.isEmpty(result)) {
                    // An empty reply counts as failure: nothing is cached and the list stays
                    // empty.
                    mListener.onFailure(new IllegalStateException("no subject"));
                    return;
                }
                SharedSession.getInstance().setExamSubjects(result);
                onSubjectsLoaded();
            }

            @Override
            public void onFail(String errorMsg) {
                // The error message is wrapped in an Exception for the listener.
                mListener.onFailure(new Exception(errorMsg));
            }
        });
    }

    private void onSubjectsLoaded() {
        List<String> names = CommonExam.getSubjectNameList();
        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        // Reports the subject at the stored index, not the first one, so an earlier pick is
        // restored.
        mListener.onSelected(CommonExam.getSubjectId(SharedConfig.getInstance().getExamSubjectIndex()));
    }
}
