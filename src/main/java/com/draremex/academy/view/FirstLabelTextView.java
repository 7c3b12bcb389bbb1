/*
 * Prepends a label to whatever text the view shows. The label is either a text label drawn with a
 * rounded background span, or a drawable rendered to a bitmap inside an image span. The choice is
 * held in mode, which is set by the label_first attribute, setDrawable or setLabelText. It is
 * applied inside the overridden setText, so a change shows only when setText runs again.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

/**
 * 在textview 添加 第一个 图片 或者时 第一个 文字
 */
public class FirstLabelTextView extends AppCompatTextView
{
    /**
     * Kept so the image span can be built later from setText.
     */
    private Context context;
    private Drawable drawable;
    private String labelText;
    /**
     * Passed to whichever span is built; stays 0 unless setMarginEndValue is called.
     */
    private int marginEndValue;


    public FirstLabelTextView(Context context)
    {
        super(context);
        init(context, null);
    }

    public FirstLabelTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public FirstLabelTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setMode( Mode mode )
    {
        this.mode = mode;
    }

    /**
     * Initialized only after the superclass constructor returns, so any setText call made by that
     * constructor sees null here.
     */
    private Mode mode = Mode.NORMAL;

    public void setDrawable( Drawable drawable )
    {
        this.drawable = drawable;
        if (null != this.drawable)
        {
            setMode(Mode.LABEL_DRAWABLE);
        }
    }

    public void setMarginEndValue( int marginEndValue )
    {
        this.marginEndValue = marginEndValue;
    }

    private void init( Context context, AttributeSet attrs )
    {
        this.context = context;
        this.mode = Mode.NORMAL;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FirstLabelTextView);
        drawable = a.getDrawable(R.styleable.FirstLabelTextView_label_first);
        if (null != drawable)
        {
            setMode(Mode.LABEL_DRAWABLE);
            // Re-applies the current text, which may have been set while mode was still null, so
            // that the drawable label gets added.
            setText(getText());
        }
        a.recycle();
    }


    @Override
    public void setText( CharSequence text, BufferType type )
    {
        // Mode is null while the superclass constructor runs; those calls, and null text, pass
        // through unchanged.
        if (null == mode || null == text)
        {
            super.setText(text, type);
        }
        else
        {
            SpannableStringBuilder label = new SpannableStringBuilder();
            label.append(text);
            // NORMAL matches no case, so the text is set as an unchanged copy.
            switch ( mode )
            {
                case LABEL_TEXT:
                    handleTextLabel(label);
                    break;
                case LABEL_DRAWABLE:
                    handleDrawableLabel(label);
                    break;
            }
            super.setText(label, type);
        }
    }


    /**
     * 处理 图片label
     */
    private void handleDrawableLabel( SpannableStringBuilder label )
    {
        // A single space is the placeholder character that the image span draws over, so the span
        // covers index 0 to 1 only.
        label.insert(0, " ");
        VerticalImageSpan span = new VerticalImageSpan(context, drawableToBitmap(drawable));
        span.setMarginEndPx(marginEndValue);
        label.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 处理 文字label
     */
    private void handleTextLabel( SpannableStringBuilder label )
    {
        // Null or empty label text falls back to 暂无, and the fallback is stored back into the
        // field.
        labelText = TextUtils.isEmpty(labelText) ? "暂无" : labelText;
        label.insert(0, labelText);
        VodRoundBackgroundColorSpan span = new VodRoundBackgroundColorSpan(0xFFF5A623, 0xFFFFFFFF, DimentionUtils.convertDpToPx(4));
        span.setMarginEndValue(marginEndValue);
        // The span covers exactly the inserted label: label "VIP" with text "Intro" gives
        // "VIPIntro" with the span on 0 to 3.
        label.setSpan(span, 0, labelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    public void setLabelText( String labelText )
    {
        this.labelText = labelText;
        // Clearing the drawable keeps the two label kinds exclusive.
        this.drawable = null;
        setMode(Mode.LABEL_TEXT);
    }


    private Bitmap drawableToBitmap( Drawable drawable )
    {
        // The intrinsic size must be positive, since Bitmap.createBitmap rejects zero or negative
        // sizes; drawables without one, such as plain colors, report -1.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565, which has no alpha channel; any other drawable uses
        // ARGB_8888 to keep its transparency.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public enum Mode
    {
        /**
         * 什么也没有处理
         */
        NORMAL,
        /**
         * 添加 label 为 文字
         */
        LABEL_TEXT,
        /**
         * 添加 label 为 图片
         */
        LABEL_DRAWABLE

    }
}
