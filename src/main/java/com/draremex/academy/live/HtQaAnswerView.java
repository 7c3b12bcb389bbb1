/*
 * Row view for one Q&A answer. It inflates its layout into itself, binds three TextViews, and,
 * when built with a LiveQaVo, fills the name, the parsed answer text and a role label. The
 * AttributeSet constructors leave answer null, so those rows show only the layout's defaults.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.utils.StringUtils;

import com.draremex.academy.R;

public class HtQaAnswerView extends LinearLayout {

    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    LiveQaVo answer;

    public HtQaAnswerView(Context context, LiveQaVo answer) {
        super(context);
        // answer has to be set before init(), because init reads it to fill the text fields.
        this.answer = answer;
        init();
    }

    public HtQaAnswerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HtQaAnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public HtQaAnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_live_ht_answer_item, this, true);
        ButterKnife.bind(this);
        // The role view is marked selected whether or not an answer is present.
        tvRole.setSelected(true);
        if (answer != null) {
            tvName.setText(answer.getName());
            tvAnswer.setText(StringUtils.parseHxExpressText(getContext(), answer.getContent()));
            // getRole must be non-null here, because a switch on a null String throws
            // NullPointerException. "admin" and "spadmin" get their own labels; "user" and any
            // other role keep the label from the layout.
            switch (answer.getRole()) {
                case "admin":
                    tvRole.setText("班主任");
                    break;
                case "spadmin":
                    tvRole.setText("老师");
                    break;
                case "user"://学生
                default:
            }
        }
    }

}
