/*
 * Builds in code a popup that lists progress per outline: a white vertical list inside a
 * ScrollView, one text row per non-null entry with the name, done and total counts, and the right
 * rate formatted by CommonUtils.convertRate into the rightRate string. The popup is 80% of the
 * screen width and wraps its height. A tap on the scroll area dismisses it, and being
 * outside-touchable and focusable lets taps outside and the back key close it too.
 */
package com.draremex.academy.view.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draremex.academy.R;
import com.draremex.academy.databean.ExamProcessVo;
import com.draremex.academy.utils.CommonUtils;

import java.util.List;

/**
 * Shows the user's progress on a chapter's outlines, one row each: name, done of all and the rate
 * of right answers. A tap anywhere closes it.
 */
public class ExamProgressPopWindow extends PopupWindow {

    public ExamProgressPopWindow(Activity activity, List<ExamProcessVo> processVos) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // 15 dp in pixels, e.g. 45 at density 3.0; each row gets a third of it above and below.
        int padding = (int) (15 * density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setPadding(padding, padding, padding, padding);
        if (processVos != null) {
            for (ExamProcessVo processVo : processVos) {
                // Null entries are skipped, so the row count can be below the list size.
                if (processVo == null) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setTextColor(activity.getResources().getColor(R.color.text_body_color));
                row.setPadding(0, padding / 3, 0, padding / 3);
                row.setText(processVo.getOutlineName() + "  " + processVo.getDoneExamCount() + "/" + processVo.getExamCount()
                        + "  " + activity.getString(R.string.rightRate, CommonUtils.convertRate(processVo.getCorrectRate())));
                list.addView(row);
            }
        }
        ScrollView content = new ScrollView(activity);
        content.addView(list);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        // E.g. a 1080 px wide screen gives an 864 px popup.
        setWidth((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
