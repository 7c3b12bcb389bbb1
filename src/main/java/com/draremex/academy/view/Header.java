/*
 * A title bar built from three FrameLayout slots (left, center and right), a root whose background
 * it can set, and a bottom line, all inflated from include_header. The constructor reads the
 * title, colors and sizes from XML attributes, or uses fixed defaults, and then init inflates the
 * layout and applies the title and background. Each slot setter empties its slot, adds one new
 * child and puts the click listener on the slot container, so the whole slot is the touch target.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.utils.StringUtils;

import com.draremex.academy.R;

public class Header extends LinearLayout {

    /**
     * Colors are ARGB ints; both text sizes are plain numbers used as sp.
     */
    private int mHeaderColor, mCenterTextColor, mRightTextColor;
    private int mCenterTextSize, mRightTextSize;

    private FrameLayout mLeft, mCenter, mRight;
    private View mRoot; //根View
    private View mLine;
    
    /**
     * True when mHeaderColor is -1, which init treats as no color given.
     */
    private boolean mIsWhite;
    
    public boolean isWhite() {
		return mIsWhite;
	}

	private String mCenterTitle;
    
    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        // This constructor passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Text sizes are read with getInteger, so these attributes must be integers, not
            // dimensions.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Header);
            //标题内容
            mCenterTitle = typedArray.getString(R.styleable.Header_header_title);
            //背景色
            mHeaderColor = typedArray.getColor(R.styleable.Header_header_color, -1);
            // With attributes, the right text defaults to #333333; without attributes, it is
            // #666666.
            mCenterTextColor = typedArray.getColor(R.styleable.Header_center_text_color, Color.parseColor("#333333"));
            mRightTextColor = typedArray.getColor(R.styleable.Header_right_text_color, Color.parseColor("#333333"));

            mCenterTextSize = typedArray.getInteger(R.styleable.Header_center_text_size, 19);
            mRightTextSize = typedArray.getInteger(R.styleable.Header_right_text_size, 15);
            typedArray.recycle();
        } else {
            // 0xffffffff is the int -1, the same value init uses for no color, so in code-built
            // headers mIsWhite is true and the root background is left alone. An XML header_color
            // of opaque white is treated the same way.
            mHeaderColor = 0xffffffff;
            mCenterTextColor = Color.parseColor("#333333");
            mRightTextColor = Color.parseColor("#666666");

            mCenterTextSize = 19;
            mRightTextSize = 15;
        }
        // init needs mCenterTitle and mHeaderColor, so it must run after they are set.
        init(context);
    }

    public void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so each lookup below searches the
        // header's own children.
        View view = mInflater.inflate(R.layout.include_header, this, true);
        mRoot = view.findViewById(R.id.header_root);
        mLeft = (FrameLayout) view.findViewById(R.id.header_left);
        mCenter = (FrameLayout) view.findViewById(R.id.header_center);
        mRight = (FrameLayout) view.findViewById(R.id.header_right);
        mLine = view.findViewById(R.id.line);

        // A title is applied only if StringUtils.isNotBlank accepts it.
        if (StringUtils.isNotBlank(mCenterTitle))
            setCenterText(mCenterTitle);

        if (mHeaderColor != -1) {
        	mIsWhite = false;
            mRoot.setBackgroundColor(mHeaderColor);
        }else{
        	mIsWhite = true;
        }
    }

    //////////////////////////////////////////////////////设置左侧view ： 文字 图标 自定义view//////////////////////////////////////////////////////

    public void removeLeft() {
        // The listener is cleared too, so an empty slot no longer reacts to taps.
        mLeft.removeAllViews();
        mLeft.setOnClickListener(null);
    }

    public void setLeftText(int textId, OnClickListener listener) {
        setLeftText(getResources().getString(textId), listener);
    }

    public void setLeftText(String text, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        // Left text has no settings of its own and uses the right text's size and color.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightTextSize);
        textView.setTextColor(mRightTextColor);
        textView.setBackgroundResource(R.drawable.selector_color_tran_press);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setText(text);
        // Padding is in raw pixels, not dp.
        textView.setPadding(8, 5, 8, 5);
        mLeft.removeAllViews();
        FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text is left-aligned inside its own bounds, but the TextView sits at the right of
        // the left slot.
        paramsText.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mLeft.addView(textView, paramsText);
        mLeft.setOnClickListener(listener);
    }
    
    /**
     * 设置左侧控件是否可见
     */
    public void setLeftVisible(boolean visible) {
    	// INVISIBLE keeps the slot's space in the layout; setCenterVisible uses GONE instead.
    	mLeft.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * 设置右侧控件是否可见
     */
    public void setRightVisible(boolean visible) {
    	mRight.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 左侧ICON
     */
    public void setLeftIcon(int resourceId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resourceId);
        mLeft.removeAllViews();
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mLeft.addView(imageView, paramsIcon);
        mLeft.setOnClickListener(listener);
    }
    
    /**
     *左侧icon和自定大小
     */
    public void setLeftIcon(int resourceId, OnClickListener listener,int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resourceId);
        mLeft.removeAllViews();
        // width and height are in pixels, or a LayoutParams constant such as WRAP_CONTENT.
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(width, height);
        paramsIcon.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mLeft.addView(imageView, paramsIcon);
        mLeft.setOnClickListener(listener);
    }

    /**
     * 自定义左侧View（不带宽度）
     */
    public void setLeftView(View view, OnClickListener listener) {
        mLeft.removeAllViews();
        // The cast needs the slot's parent to be a LinearLayout. The new width stays on the slot,
        // so later left setters keep it.
        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) mLeft.getLayoutParams();
        paramsLeft.width = LayoutParams.WRAP_CONTENT;
        mLeft.setLayoutParams(paramsLeft);
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mLeft.addView(view, paramsIcon);
        mLeft.setOnClickListener(listener);
    }

    /**
     * 自定义左侧View（带宽度）
     */
    public void setLeftView(View view, int width, OnClickListener listener) {
        mLeft.removeAllViews();
        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) mLeft.getLayoutParams();
        // width is in pixels and lasts past later calls, as in the overload above.
        paramsLeft.width = width;
        mLeft.setLayoutParams(paramsLeft);
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mLeft.addView(view, paramsIcon);
        mLeft.setOnClickListener(listener);
    }

    //////////////////////////////////////////////////////设置右侧view ： 文字 图标 自定义view//////////////////////////////////////////////////////

    public void removeRight() {
        mRight.removeAllViews();
        mRight.setOnClickListener(null);
    }

    public void setRightText(int textId, OnClickListener listener) {
        setRightText(getResources().getString(textId), listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightTextSize);
        textView.setTextColor(mRightTextColor);
        textView.setBackgroundResource(R.drawable.selector_color_tran_press);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setPadding(8, 5, 8, 5);
        mRight.removeAllViews();
        FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsText.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mRight.addView(textView, paramsText);
        mRight.setOnClickListener(listener);
    }
    
    /**
     * 带颜色设置
     */
    public void setRightText(String text, int resourceId, OnClickListener listener) {
    	TextView textView = new TextView(getContext());
    	textView.setSingleLine();
    	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightTextSize);
    	// resourceId is a color resource read through Resources.getColor. This overload pads 8 px
    	// on all four sides; the other text setters use 5 px top and bottom.
    	textView.setTextColor(getResources().getColor(resourceId));
    	textView.setBackgroundResource(R.drawable.selector_color_tran_press);
    	textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    	textView.setText(text);
    	textView.setPadding(8, 8, 8, 8);
    	mRight.removeAllViews();
    	FrameLayout.LayoutParams paramsText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	paramsText.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    	mRight.addView(textView, paramsText);
    	mRight.setOnClickListener(listener);
    }

    public void setRightViewWidth(int widthPx){
        // Unlike setRightView with a width, this path makes no cast and skips the change when the
        // slot has no LayoutParams yet.
        ViewGroup.LayoutParams params = mRight.getLayoutParams();
        if(null != params){
            params.width = widthPx;
            mRight.setLayoutParams(params);

        }
    }
    /**
     * 右侧ICON
     */
    public void setRightIcon(int resourceId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resourceId);
        mRight.removeAllViews();
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mRight.addView(imageView, paramsIcon);
        mRight.setOnClickListener(listener);
    }

    /**
     * 自定义右侧View（不带宽度）
     */
    public void setRightView(View view, OnClickListener listener) {
        // Unlike setLeftView, this overload does not change the slot's width.
        mRight.removeAllViews();
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mRight.addView(view, paramsIcon);
        mRight.setOnClickListener(listener);
    }

    /**
     * 自定义右侧View（带宽度）
     */
    public void setRightView(View view, int width, OnClickListener listener) {
        mRight.removeAllViews();
        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) mRight.getLayoutParams();
        paramsLeft.width = width;
        mRight.setLayoutParams(paramsLeft);
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mRight.addView(view, paramsIcon);
        mRight.setOnClickListener(listener);
    }

    //////////////////////////////////////////////////////设置中间view ： 文字 自定义view//////////////////////////////////////////////////////

    public void remove() {
        // Only the center's children are removed; its click listener stays.
        mCenter.removeAllViews();
    }

    public void setCenterText(String text) {
        // Passing null clears any click listener the center slot had.
        setCenterText(text, null);
    }

    public void setCenterText(int textId) {
        setCenterText(getResources().getString(textId), null);
    }

    public void setCenterText(int textId, OnClickListener listener) {
        setCenterText(getResources().getString(textId), listener);
    }

    public void setCenterText(String text, OnClickListener listener) {
        // The TextView is added without params, so it takes FrameLayout's default MATCH_PARENT
        // size and Gravity.CENTER centers the text in the whole slot.
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCenterTextSize);
        textView.setTextColor(mCenterTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(1f, 1, 1, Color.TRANSPARENT);
        textView.setText(text);
        textView.setSingleLine();
        // A title too long for one line is shortened with an ellipsis in the middle, so its start
        // and end both stay visible.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mCenter.removeAllViews();
        mCenter.addView(textView);
        mCenter.setOnClickListener(listener);
    }

    /**
     * 设置头部center位置的ICON
     */
    public void setCenterIcon(int resourceId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resourceId);
        mCenter.removeAllViews();
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.CENTER;
        mCenter.addView(imageView, paramsIcon);
        mCenter.setOnClickListener(listener);
    }

    public void setCenterView(int layout, OnClickListener listener) {
        // The layout is inflated with no parent, so its root LayoutParams are dropped and replaced
        // by the MATCH_PARENT width below.
        setCenterView(inflate(getContext(), layout, null), listener);
    }

	public FrameLayout getmCenter() {
		return mCenter;
	}

	public FrameLayout getmRight() {
		return mRight;
	}

	public FrameLayout getmLeft() {
		return mLeft;
	}

	/**
	 * This overload wraps the view's width and keeps whatever listener the center slot already
	 * has.
	 */
	public void setCenterView(View view) {
        mCenter.removeAllViews();
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.CENTER;
        mCenter.addView(view, paramsIcon);
    }
    public void setCenterView(View view, OnClickListener listener) {
        mCenter.removeAllViews();
        // Width matches the slot here, while the one-argument overload wraps content.
        FrameLayout.LayoutParams paramsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.CENTER;
        mCenter.addView(view, paramsIcon);
        mCenter.setOnClickListener(listener);
    }

    //////////////////////////////////////////////////////设置根布局背景//////////////////////////////////////////////////////

    public Drawable getRootBackground() {
        // May return null when the root has no background.
        return mRoot.getBackground();
    }

    public void setRootBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setRootBackgroundResource(int resourceId) {
        mRoot.setBackgroundResource(resourceId);
    }

    public View getmRoot() {
        return mRoot;
    }

    /**
     * 设置底部线条是否可见
     */
    public void setLineVisible(boolean visible) {
        // These null checks matter only if include_header lacks the line view.
        if (mLine != null)
            mLine.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setCenterVisible(boolean visible) {
    	if (mCenter != null)
    		mCenter.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setRightEnable(boolean enable) {
        // setEnabled is not passed down to the children; a disabled slot stops firing its own
        // click listener.
        if (mRight != null)
            mRight.setEnabled(enable);
    }
}
