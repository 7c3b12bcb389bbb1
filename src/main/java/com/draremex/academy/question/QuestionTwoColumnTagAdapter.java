/*
 * Supplies one TextView tag per ExamOutlineVo to an AdapterView such as a grid. A tag whose
 * showOutlinePage is 1 is drawn selected and in a highlight color. When tapped, it turns off the
 * exam focus reminder in SharedConfig, posts an ExamFocusEvent on the default EventBus, and then
 * opens the outline screen for its outline id. Other tags are drawn plain and have no click
 * listener.
 */
package com.draremex.academy.question;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExamOutlineVo;
import com.draremex.academy.event.ExamFocusEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The outlines (考点) a question belongs to, as tags in a two-column grid. An outline that has a
 * page is highlighted and opens it.
 */
public class QuestionTwoColumnTagAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ExamOutlineVo> mOutlineVos;

    public QuestionTwoColumnTagAdapter(Activity activity, List<ExamOutlineVo> outlineVos) {
        mActivity = activity;
        mOutlineVos = outlineVos;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the AdapterView asks for no positions.
        return mOutlineVos == null ? 0 : mOutlineVos.size();
    }

    @Override
    public ExamOutlineVo getItem(int position) {
        return mOutlineVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only if it is a TextView; otherwise it builds a new one.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        // Converts 6 dp to pixels. At density 3.0 this gives 18 px, and the cast drops any
        // fraction, so density 1.5 gives 9.
        int padding = (int) (6 * mActivity.getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding, padding, padding);
        final ExamOutlineVo outlineVo = getItem(position);
        tag.setText(outlineVo.getOutlineName());
        boolean hasPage = outlineVo.getShowOutlinePage() == 1;
        tag.setSelected(hasPage);
        tag.setTextColor(ContextCompat.getColor(mActivity, hasPage ? R.color.color_007AFF : R.color.text_body_color));
        if (hasPage) {
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedConfig.getInstance().setNeedExamFocusRemind(false);
                    EventBus.getDefault().post(new ExamFocusEvent());
                    CommonStart.toExamOutLineActivity(mActivity, outlineVo.getOutlineId());
                }
            });
        } else {
            // Clears any listener a recycled tag kept from an outline that had a page. Without
            // this, a plain tag could still open another outline.
            tag.setOnClickListener(null);
        }
        return tag;
    }
}
