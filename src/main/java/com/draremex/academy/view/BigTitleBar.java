/*
 * Title bar that inflates its own layout and, through setTextView, mirrors a TextView's text. It
 * shows its title and divider only while that TextView sits at or above the bar on screen. The
 * text is copied once. Visibility is recomputed on each scroll callback by comparing on-screen
 * positions.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.unnamed.b.atv.view.FixScrollView;

import com.draremex.academy.R;

public class BigTitleBar extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    private CharSequence title;

    public BigTitleBar(Context context) {
        super(context);
        init();
    }

    public BigTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BigTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Attaching to this returns this bar, so the bound tvTitle and line come from the inflated
        // children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.big_title_bar, this, true);
        ButterKnife.bind(this, v);
    }

    public void setTextView(final FixScrollView mScrollView, final TextView textView) {
        // If either argument is missing, the bar is left untouched and no scroll listener is
        // installed.
        if (mScrollView == null || textView == null) {
            return;
        }
        // The text is read once here, so later changes to textView do not reach the bar.
        title = textView.getText();
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        // Show the title and divider once the watched text scrolls up to this bar
        mScrollView.setOnScrollChangedListener(new FixScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                final int[] outLocationText = new int[2];
                final int[] outLocationView = new int[2];
                textView.getLocationOnScreen(outLocationText);
                BigTitleBar.this.getLocationOnScreen(outLocationView);
                // Index 1 is the screen y. With the bar at 80, text at 120 hides the title; after
                // scrolling the text to 70, the title shows.
                if (outLocationText[1] <= outLocationView[1]){
                    tvTitle.setVisibility(VISIBLE);
                    line.setVisibility(VISIBLE);
                } else {
                    line.setVisibility(GONE);
                    tvTitle.setVisibility(GONE);
                }
            }
        });
    }
}
