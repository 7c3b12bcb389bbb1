package com.draremex.academy.view.custom;

import android.view.View;

/**
 * Load-more footer of CustomRecycleView and Custom4ScrollViewRecyleView (LoadMoreFootView).
 */
public interface CustomRecycleViewFooter {

    void onReset();

    void onLoading();

    void onComplete();

    void onNoMore(boolean isNoMore);

    View getFootView();
}
