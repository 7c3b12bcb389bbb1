/*
 * Title bar that inflates its own layout, looks up its child views once, and offers chainable
 * setters for title, colours, background and right-side texts. Clicks on the back icon, the left
 * text and any right text enabled through its setters all go to onClick. onClick routes them to a
 * single OnActionListener.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.draremex.academy.R;

/**
 * 说明: 缓存界面的标题栏（编辑）
 */
public class CacheTitleBar extends RelativeLayout implements View.OnClickListener {

    private LayoutInflater inflater;

    private RelativeLayout view;
    private TextView top_tv_right, top_tv_left,top_tv_right_local;
    private ImageView left;
    private TextView title;

    public CacheTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CacheTitleBar(Context context) {
        super(context);
        init(context);
    }

    private RelativeLayout titlebg;

    private View line;

    private void init(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root returns this bar, which is why the cast to RelativeLayout
        // holds and the lookups below find the inflated children.
        view = (RelativeLayout) inflater.inflate(R.layout.title_bar_cache, this);
        top_tv_right = (TextView) view.findViewById(R.id.top_tv_right);
        top_tv_right_local = (TextView) view.findViewById(R.id.top_tv_right_local);
        top_tv_left = (TextView) view.findViewById(R.id.top_tv_left);
        left = (ImageView) view.findViewById(R.id.top_title_leftbtn);
        title = (TextView) view.findViewById(R.id.top_title);
        titlebg = (RelativeLayout) view.findViewById(R.id.id_title_bg);
        line = view.findViewById(R.id.line);
        // Only the back icon and left text listen from the start; the right texts start listening
        // when setRightTxt or setRightTxtLocal is called.
        left.setOnClickListener(this);
        top_tv_left.setOnClickListener(this);
    }

    public CacheTitleBar setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public CacheTitleBar setTitleString(String str) {
        title.setText(str);
        return this;
    }

    public void setLineVisible(boolean isVisible) {
        if (line != null)
            line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public CacheTitleBar setTitlecolor(int res) {
        // res is a colour resource id, not a colour value.
        title.setTextColor(getResources().getColor(res));
        return this;
    }

    public CacheTitleBar setBackgroundss(int res) {
        titlebg.setBackgroundColor(getResources().getColor(res));
        return this;
    }

    public CacheTitleBar setRightTxt(int resId) {
        top_tv_right.setVisibility(View.VISIBLE);
        top_tv_right.setText(resId);
        top_tv_right.setOnClickListener(this);
        return this;
    }

    public CacheTitleBar setRightTxtLocal(int resId) {
        top_tv_right_local.setVisibility(View.VISIBLE);
        top_tv_right_local.setText(resId);
        top_tv_right_local.setOnClickListener(this);
        return this;
    }

    public CacheTitleBar setRightcolor(int res) {
        top_tv_right.setTextColor(getResources().getColor(res));
        return this;
    }

    public CacheTitleBar showLeft(boolean show) {
        // INVISIBLE keeps the icon's space, so the title does not shift when the icon is hidden.
        left.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public interface OnActionListener {
        void onBack();

        void onAction(int action);
    }

    /**
     * Package-visible and possibly null; with no listener set, clicks are reported to VdsAgent but
     * otherwise ignored.
     */
    OnActionListener mListener;

    public void setOnActionListener(OnActionListener listener) {
        this.mListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (mListener != null) {
            // The back icon maps to onBack and the main right text to the fixed action 3. Any
            // other clicked child, such as the left text or the local right text, maps to its own
            // view id.
            int id = v.getId();
            if (id == R.id.top_title_leftbtn) {
                mListener.onBack();
            } else if (id == R.id.top_tv_right) {
                mListener.onAction(3);
            } else {
                mListener.onAction(v.getId());
            }
        }
    }

    /**
     * Disabling the right text also greys it, and this colour replaces any colour set by
     * setRightcolor.
     */
    public void setCanClick(boolean flag) {
        top_tv_right.setEnabled(flag);
        int color = flag ? R.color.text_title_color : R.color.grayTextColor2;
        top_tv_right.setTextColor(getResources().getColor(color));
    }
}
