/*
 * Footer shown under a list that loads more items. It switches between a spinning progress view
 * and a no-more-data text as the list calls the CustomRecycleViewFooter callbacks. Every
 * constructor inflates the same layout into this view and binds the two children, and the list
 * gets the view back through getFootView.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.view.custom.CustomRecycleViewFooter;

import com.draremex.academy.R;

//定制化footview
public class LoadMoreFootView extends LinearLayout implements CustomRecycleViewFooter {


    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.loading_progress)
    LoadingProgressView loadingProgress;

    public LoadMoreFootView(Context context) {
        super(context);
        init();
    }



    public LoadMoreFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreFootView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root and attachToRoot true, inflate returns this view itself, so binding searches
        // the children that were just added.
        View rootView = inflater.inflate(R.layout.include_load_more_foot, this, true);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onReset() {
        // Hides both children, so the footer shows nothing until a load starts.
        tvNoMore.setVisibility(GONE);
        loadingProgress.setVisible(false);
    }

    @Override
    public void onLoading() {
        // Only shows the spinner. tvNoMore is left as it is, so a visible no-more text stays
        // visible unless onReset ran first.
        loadingProgress.setVisible(true);
    }

    /**
     * Leaves both children unchanged; the spinner keeps turning until onReset or onNoMore(true).
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onNoMore(boolean isNoMore) {
        // false changes nothing; true swaps the spinner for the no-more text.
        if (isNoMore) {
            tvNoMore.setVisibility(VISIBLE);
            loadingProgress.setVisible(false);
        }
    }

    @Override
    public View getFootView() {
        return this;
    }
}
