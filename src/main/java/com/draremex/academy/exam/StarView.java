package com.draremex.academy.exam;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars: a score or star level shown as lit and unlit stars.
 */
public class StarView extends LinearLayout {

    public static final int MAX_STARS = 5;

    private static final int STAR_ON = android.R.drawable.star_big_on;
    private static final int STAR_OFF = android.R.drawable.star_big_off;
    private static final int NIGHT_TINT = Color.parseColor("#7F7F7F");

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * count of MAX_STARS stars lit, with the given images.
     */
    public void setStars(int count, int onRes, int offRes) {
        boolean[] lit = new boolean[MAX_STARS];
        for (int i = 0; i < MAX_STARS; i++) {
            lit[i] = i < count;
        }
        show(lit, onRes, offRes, false);
    }

    /**
     * A score of 0 to MAX_STARS; the night style dims the stars.
     */
    public void setStars(int score, boolean isNight) {
        boolean[] lit = new boolean[MAX_STARS];
        for (int i = 0; i < MAX_STARS; i++) {
            lit[i] = i < score;
        }
        show(lit, STAR_ON, STAR_OFF, isNight);
    }

    /**
     * A star level: count lit stars.
     */
    public void setExamOutlineStars(int count) {
        boolean[] lit = new boolean[Math.max(count, 0)];
        java.util.Arrays.fill(lit, true);
        show(lit, STAR_ON, STAR_OFF, false);
    }

    /**
     * count stars, the i-th lit when isClick[i] is true.
     */
    public void setStarsBoth(int count, boolean[] isClick) {
        boolean[] lit = new boolean[Math.max(count, 0)];
        for (int i = 0; i < lit.length; i++) {
            lit[i] = isClick != null && i < isClick.length && isClick[i];
        }
        show(lit, STAR_ON, STAR_OFF, false);
    }

    private void show(boolean[] lit, int onRes, int offRes, boolean isNight) {
        removeAllViews();
        for (boolean on : lit) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(on ? onRes : offRes);
            if (isNight) {
                star.setColorFilter(NIGHT_TINT);
            }
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
