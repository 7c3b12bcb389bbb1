/*
 * A form row that inflates item_order_restudy_edit into itself and sets it up from three custom
 * attributes: a hint, a title and is_editable, which defaults to false. An editable row shows an
 * EditText carrying the hint. Otherwise it shows a choice TextView with the hint and an arrow, and
 * the EditText is hidden. The getters return the inner views so callers can read input or attach
 * listeners.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.app.lx.R;


/**
 * 申请单-可编辑item
 */
public class RestudyRequestItem extends LinearLayout {


    @BindView(R.id.tv_request_title)
    TextView tvRequestTitle;
    @BindView(R.id.et)
    EditText etHint;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.bottom_line_view)
    View bottomLineView;

    private String textHint;
    private String textRequestTitle;
    private boolean isEditable;

    public RestudyRequestItem(Context context) {
        // No attributes here, so init falls back to the default values.
        super(context, null);
        init(context, null);
    }

    public RestudyRequestItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RestudyRequestItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RestudyRequestItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflater returns this layout itself, so the binding searches
        // this view.
        View rootView = layoutInflater.inflate(R.layout.item_order_restudy_edit, this, true);
        ButterKnife.bind(this, rootView);
        // With null attrs, as from the one-argument constructor, both strings read back null and
        // isEditable is false, giving the non-editable layout.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.RestudyRequestItem);
        if (attrArray != null) {
            textHint = attrArray.getString(R.styleable.RestudyRequestItem_text_hint);
            textRequestTitle = attrArray.getString(R.styleable.RestudyRequestItem_text_request_title);
            isEditable = attrArray.getBoolean(R.styleable.RestudyRequestItem_is_editable, false);

            // Exactly one of the input field and the choice text is visible, and the arrow appears
            // only with the choice text.
            if (isEditable) {
                ivArrow.setVisibility(GONE);
                tvChoice.setVisibility(GONE);
                etHint.setVisibility(VISIBLE);
                etHint.setHint(textHint);
            } else {
                ivArrow.setVisibility(VISIBLE);
                etHint.setVisibility(GONE);
                tvChoice.setVisibility(VISIBLE);
                tvChoice.setHint(textHint);
            }

            tvRequestTitle.setText(textRequestTitle);
            // Recycled after every value is read; the array must not be used after this.
            attrArray.recycle();
        }
    }

    /**
     * 设置EditText的输入类型
     */
    public void setInputType(int inputType) {
        // Applies only to the EditText, which is visible just for editable rows.
        etHint.setInputType(inputType);
    }

    public EditText getEditText() {
        return etHint;
    }

    public TextView getTextView() {
        return tvChoice;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    /**
     * 设置底部是否显示分隔线View的可见性
     */
    public void setBottomLineVisi(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        bottomLineView.setVisibility(visibility);
    }
}
