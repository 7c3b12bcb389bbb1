package com.draremex.academy.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

/**
 * Round disc in the given colour, raised by a small elevation, that carries a drawable such as a
 * CircularProgressDrawable (the spinner of DialogLoadingView).
 */
public class V4CircleImageView extends ImageView {

    private static final int ELEVATION_DP = 4;

    public V4CircleImageView(Context context, int color) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        ViewCompat.setBackground(this, circle);
        ViewCompat.setElevation(this, ELEVATION_DP * getResources().getDisplayMetrics().density);
    }
}
