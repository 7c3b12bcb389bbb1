/*
 * Builds a scrollable vertical list of teacher rows in code, with no layout resource.
 * getLayoutView creates the scroll view and the inner LinearLayout and keeps the list in a field.
 * initDatas then reads the serialized teacher list from the fragment arguments and appends one
 * avatar-and-name row per entry. The field must be set by getLayoutView before initDatas adds
 * rows.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.TeacherVo;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.view.CircleImageView;

import java.util.List;

import com.draremex.academy.R;

/**
 * The 老师 tab of the goods detail: one row per teacher of the argument "extra_data", avatar and
 * name.
 */
public class TeacherTabFragment extends BaseAppFragment {

    /**
     * List that receives the rows; set in getLayoutView and filled in initDatas.
     */
    private LinearLayout content;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The list is the scroll view's only child, full width and as tall as its rows, so a long
        // list scrolls.
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initDatas() {
        Bundle arguments = getArguments();
        // A missing arguments bundle and a missing key both end as null, and the tab stays empty.
        List<TeacherVo> teachers = arguments == null ? null : (List<TeacherVo>) arguments.getSerializable("extra_data");
        if (teachers == null) {
            return;
        }
        Context context = getContext();
        // Sizes are converted from dp once for all rows: 15 dp is used for row padding and for the
        // gap before the name, and 50 dp for the square avatar.
        int padding = DimentionUtils.convertDpToPx(15);
        int avatarSize = DimentionUtils.convertDpToPx(50);
        for (TeacherVo teacher : teachers) {
            // Null entries are skipped rather than drawn as empty rows.
            if (teacher == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // There is no bottom padding, so each row's top padding is what spaces it from the row
            // above.
            row.setPadding(padding, padding, padding, 0);
            CircleImageView avatar = new CircleImageView(context);
            ImageLoader.load(context, teacher.getImgUrl(), avatar, R.drawable.header_teacher);
            row.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            TextView name = new TextView(context);
            name.setText(teacher.getTeacherName());
            // With one argument, setTextSize reads the value as sp.
            name.setTextSize(15);
            name.setTextColor(getResources().getColor(R.color.text_title_color));
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            content.addView(row);
        }
    }
}
