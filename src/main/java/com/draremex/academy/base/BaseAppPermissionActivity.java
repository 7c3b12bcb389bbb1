/*
 * Base activity, extending BasePermissionActivity, that holds optional header, swipe-refresh,
 * network-error and empty-data views. It sends their refresh actions to the inherited
 * onPullRefresh and onNetErrorRefresh hooks. BaseAppPermissionActivity_ViewBinding fills the
 * fields, and any of them may be null, so every use is guarded. showError switches between the
 * error panel, the empty panel and neither.
 */
package com.draremex.academy.base;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.NetErrorView;

public class BaseAppPermissionActivity extends BasePermissionActivity {

    /**
     * Nothing in this class reads the header; it stays null when the layout has no header view.
     */
    @Nullable
    @BindView(2131493185)
    public Header header;


    @Nullable
    @BindView(2131493789)
    public SwipeRefreshLayout pullRefresh;
    @Nullable
    @BindView(2131493726)
    protected NetErrorView netError;
    @Nullable
    @BindView(2131493731)
    protected EmptyView noData;


    @Override
    protected void initListener() {
        // Listeners are attached only to views the layout contains. Unlike BaseAppFragment, no
        // code here sets the swipe view's enabled state or its colours.
        if (pullRefresh != null) {
            pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullRefresh();
                }
            });
        }

        if (netError != null) {
            netError.setOnRefreshListener(new NetErrorView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onNetErrorRefresh();
                }
            });
        }
    }

    @Override
    protected void showError(PageErrorStatus kind) {
        // NET_ERROR shows only the error panel, NO_DATA only the empty panel, and NORMAL hides
        // both. A missing view is skipped without affecting the other.
        switch (kind) {
            case NET_ERROR: {
                if (netError != null) {
                    netError.setVisibility(View.VISIBLE);
                }
                if (noData != null) {
                    noData.setVisibility(View.GONE);
                }

                break;
            }
            case NO_DATA: {
                if (netError != null) {
                    netError.setVisibility(View.GONE);
                }
                if (noData != null) {
                    noData.setVisibility(View.VISIBLE);
                }
                break;
            }
            case NORMAL: {
                if (netError != null) {
                    netError.setVisibility(View.GONE);
                }
                if (noData != null) {
                    noData.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
