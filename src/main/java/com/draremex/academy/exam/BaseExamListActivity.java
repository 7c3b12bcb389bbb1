/*
 * Base for exam list screens that keeps expanded ids, a scroll offset and a bottom padding across
 * data reloads. A subject change clears expandIds before the parent records the new id and
 * reloads, so expansion state from one subject is not reapplied to another. initUI pads the inner
 * list of the wrapper. initPosition tracks the vertical scroll of mListView and restores it after
 * a reload, so subclasses must set mListView before calling it.
 */
package com.draremex.academy.exam;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.Ln;
import com.unnamed.b.atv.view.FixScrollView;

import java.util.ArrayList;
import java.util.List;

import com.unnamed.b.atv.view.AndroidTreeView;
import com.draremex.academy.R;

abstract class BaseExamListActivity extends BaseExamSubjectActivity {

    AndroidTreeView treeView;
    protected List<Integer> expandIds = new ArrayList<>();
    @Nullable
    @BindView(R.id.fl_wrapper)
    FrameLayout flWrapper;
    protected View mListView;
    /**
     * Last vertical scroll position reported by a FixScrollView; it is kept across initPosition
     * calls so a rebuilt list can return to it.
     */
    private int yOffset;

    protected void clearExpandIndex() {
        if (expandIds != null) {
            expandIds.clear();
        }
    }

    @Override
    protected void onSelectSubject(int subjectId) {
        // Compared before super assigns this.subjectId; after that assignment the two would always
        // match and the list would never be cleared.
        if (this.subjectId != subjectId) {
            clearExpandIndex();
        }
        super.onSelectSubject(subjectId);
    }

    protected void initUI() {
        // Assumes fl_wrapper holds a ScrollView whose first child is a LinearLayout; if the
        // optional wrapper is absent or the layout differs, the exception is logged and no padding
        // is added.
        try {
            ScrollView view = (ScrollView) flWrapper.getChildAt(0);
            LinearLayout linearLayout = (LinearLayout) view.getChildAt(0);
            linearLayout.setPadding(0, 0, 0, DimentionUtils.convertDpToPx(20));
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    protected void initPosition() {
        if (mListView instanceof FixScrollView) {
            FixScrollView fixScrollView = (FixScrollView) mListView;
            fixScrollView.setOnScrollChangedListener(new FixScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int scrollY, int oldScrollY) {
                    yOffset = scrollY;
                    if (header != null) {
                        header.setLineVisible(scrollY > 0);
                    }
                }
            });
        }
        // Posted so the scroll runs in a later pass of the UI queue, after the list set up in this
        // pass; an offset of 0 means the top, so nothing is done then.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    if(yOffset>0) mListView.scrollTo(0, yOffset);
                }
            }
        });
    }
}
