/*
 * Placeholder shown when a screen has no content: an image, a hint, an optional clickable hint and
 * an optional button. Constructors that receive XML attributes read the EmptyView styleable before
 * init; init inflates the layout, binds the child views, then applies the hint attribute and
 * recycles the array. Everything else is setters that callers use afterwards to change text,
 * images, margins, background and button behaviour.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.app.lx.R;


public class EmptyView extends LinearLayout {

    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.clickabal_hint)
    TextView clickableHint;
    /**
     * Held only between a constructor and initAttrs, which recycles it and sets it back to null;
     * the one-argument constructor never sets it.
     */
    TypedArray typedArray;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        init();
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        init();
    }

    private void init() {

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, true);
        ButterKnife.bind(this, view);
        // Has to run after binding, because setHint writes into the bound hint view.
        initAttrs();
    }

    private void initAttrs() {
        if (typedArray != null) {
            CharSequence hint = typedArray.getString(R.styleable.EmptyView_hint);
            // An empty or absent hint attribute keeps the layout's own text.
            if (!TextUtils.isEmpty(hint)) {
                setHint(hint);
            }
            // Recycled exactly once here; nulling the field stops a later initAttrs from touching
            // the recycled array.
            typedArray.recycle();
            typedArray = null;
        }
    }

    public void setVisibleBtn(boolean visible) {
        btnOk.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null listener changes nothing, leaving the button's earlier text and click handler in
     * place.
     */
    public void setBtnClick(String btnName, final OnClickListener listener) {
        if (listener != null) {
            btnOk.setText(btnName);
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is reported to VdsAgent first and then passed on to the caller's
                    // listener.
                    VdsAgent.onClick(this, v);
                    listener.onClick(v);
                }
            });
        }
    }

    public Button getBtnOk() {
        return btnOk;
    }

    public void setHint(CharSequence text) {
        setHint(text, false);
    }

    public void setHint(CharSequence text, boolean isShowGravityCenter) {
        hint.setText(text);
        // Passing false leaves the current gravity alone rather than resetting it, so a hint
        // centred once stays centred.
        if (isShowGravityCenter) {
            hint.setGravity(Gravity.CENTER);
        }
    }

    public void setHintOffest(int padding) {
        // The cast requires hint's parent to be a LinearLayout; padding is taken in dp and becomes
        // the left margin, while top, right and bottom are set to 0.
        LayoutParams lp = (LayoutParams) hint.getLayoutParams();
        lp.setMargins(DimentionUtils.convertDpToPx(padding), 0, 0, 0);
    }

    public void setIvEmptyOffest(int padding) {
        LayoutParams lp = (LayoutParams) ivEmpty.getLayoutParams();
        lp.setMargins(DimentionUtils.convertDpToPx(padding), 0, 0, 0);
    }

    public void setBackResource(int id) {
        llBackground.setBackgroundResource(id);
    }

    public void setClickHint(SpannableString ss, int startIndex, int endIndex, ClickableSpan span) {
        clickableHint.setVisibility(VISIBLE);
        // LinkMovementMethod lets the ClickableSpan receive taps; without it the span would be
        // drawn but not react.
        clickableHint.setMovementMethod(LinkMovementMethod.getInstance());
        // The span covers startIndex up to but not including endIndex, does not grow when text is
        // inserted at either edge, and is set on the caller's SpannableString itself.
        ss.setSpan(span, startIndex, endIndex
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableHint.setText(ss);
        clickableHint.setTextSize(14);
        // A transparent highlight hides the coloured box otherwise drawn behind a pressed link.
        clickableHint.setHighlightColor(Color.TRANSPARENT);
    }

    public void setIvEmpty(int id) {
        ivEmpty.setImageResource(id);
    }

    public void setBtnBack(int color) {
        btnOk.setBackgroundColor(color);
    }

    public void setHintVisibility(int visibility){
        hint.setVisibility(visibility);
    }

    public void setClickableHintVisibility(int visibility){
        clickableHint.setVisibility(visibility);
    }
}
