/*
 * Shows a centered title with an arrow icon beside it, inflated from a layout and bound by
 * ButterKnife during construction. Callers set the title text, its color and a click listener for
 * the whole header, and can show or hide the arrow. setArrowStatus flips the arrow's direction; it
 * remembers the current direction so that only a real change starts a rotation animation.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.utils.Ln;

import com.draremex.academy.R;

public class HeaderArrow extends LinearLayout{

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.imv_arrow)
    ImageView imvArrow;
    /**
     * Current arrow direction. It starts false (up), and only setArrowStatus changes it.
     */
    private boolean mIsArrowDown;

    public HeaderArrow(Context context) {
        super(context);
        init(context);
    }

    public HeaderArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this header.
     * ButterKnife.bind must come after inflation, because it looks up txtTitle and imvArrow among
     * those children.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_title_center_arrow, this, true);
        ButterKnife.bind(this);
    }

    public void setCenterText(final String txt) {
        if (txtTitle != null) {
            txtTitle.setText(txt);
        }
    }

    public void setCenterColor(final int color){
        if (txtTitle != null) {
            txtTitle.setTextColor(color);
        }
    }

    public void setCenterText(final int textRes) {
        String text = getResources().getString(textRes);
        setCenterText(text, null);
    }

    public void setCenterText(final int textRes, final OnClickListener listener) {
        String text = getResources().getString(textRes);
        setCenterText(text, listener);
    }

    /**
     * 标题有箭头功能
     * @param text
     * @param listener
     */
    public void setCenterText(final String text, final OnClickListener listener) {
        if (txtTitle != null) {
            txtTitle.setText(text);
        }
        // The listener goes on the whole header, not just the text, and replaces any earlier one;
        // the int-only overload passes null.
        setOnClickListener(listener);
    }

    /**
     * 设置箭头可见性
     */
    public void setArrowVivible(boolean isVivible) {
        // Uses GONE rather than INVISIBLE, so the arrow gives up its space in the row.
        imvArrow.setVisibility(isVivible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置箭头朝上或下
     * @param down
     */
    public void setArrowStatus(boolean down) {
        Ln.e("setArrowStatus down = " + down);
        // Repeated calls with the same direction do nothing, so an arrow that is already down is
        // not animated again. Example: false then true runs the open rotation; true then true is
        // skipped.
        if (mIsArrowDown != down) {
            // Stops any rotation still running before the opposite one starts.
            imvArrow.clearAnimation();
            if (!mIsArrowDown && down) {
                mIsArrowDown = down;
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rotate_open);
                animation.setFillEnabled(true);
                // Keeps the rotated end state after the animation finishes; without it the arrow
                // snaps back to its layout orientation.
                animation.setFillAfter(true);
                imvArrow.startAnimation(animation);
            } else if (mIsArrowDown && !down) {
                mIsArrowDown = down;
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rotate_closed);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                imvArrow.startAnimation(animation);
            }
        }
    }

}
