/*
 * Adds shared, optional views that ButterKnife binds: a header, a pull-to-refresh layout, an
 * empty-data view and a network-error view. A layout may leave out any of them, so each use first
 * checks for null. initViews sets up the refresh layout, initListener wires the refresh callbacks
 * and a back button for white headers, showError switches which placeholder view is visible, and
 * closeProgressDialog also stops the refresh spinner.
 */
package com.draremex.academy.base;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class BaseAppActivity extends BaseActivity {

    @Nullable @BindView(2131493185)
    public Header header;
    @Nullable @BindView(2131493789)
    public SwipeRefreshLayout pullRefresh;
    @Nullable @BindView(2131493731)
    protected EmptyView noData;
    @Nullable @BindView(2131493726)
    protected NetErrorView netError;

    @Override
    protected void initListener() {
        if (pullRefresh != null) {
            // Both refresh sources forward to the BaseActivity hooks, so subclasses override
            // onPullRefresh or onNetErrorRefresh instead of setting listeners.
            pullRefresh.setOnRefreshListener(this::onPullRefresh);
        }

        if (netError != null) {
            netError.setOnRefreshListener(this::onNetErrorRefresh);
        }

        // A white header gets the dark status-bar mode and a back icon that finishes the activity;
        // other headers keep their own left icon.
        if (header != null && header.isWhite()) {
            setStatusBarLightMode();
            header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    finish();
                }
            });
        }
    }

    @Override
    protected void showError(PageErrorStatus pageErrorStatus) {
        // There is no default branch, so a status other than these three leaves both views as they
        // are.
        switch (pageErrorStatus) {
            case NORMAL:
                normalString();
                break;
            case NO_DATA:
                noDataString();
                break;
            case NET_ERROR:
                netErrorString();
                break;
        }
    }

    /**
     * NORMAL hides both placeholders, which is what the inherited onNetErrorRefresh asks for.
     */
    private void normalString() {
        if (null != netError) {
            netError.setVisibility(View.GONE);
        }
        if (null != noData) {
            noData.setVisibility(View.GONE);
        }
    }


    private void noDataString() {
        if (null != netError) {
            netError.setVisibility(View.GONE);
        }
        if (null != noData) {
            noData.setVisibility(View.VISIBLE);
        }
    }


    private void netErrorString() {
        if (null != netError) {
            netError.setVisibility(View.VISIBLE);
        }
        if (null != noData) {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        if (pullRefresh != null) {
            // Pull-to-refresh stays off unless a subclass overrides isPullRefreshEnable to return
            // true.
            pullRefresh.setEnabled(isPullRefreshEnable());
            pullRefresh.setColorSchemeColors(getResources().getColor(R.color.text_blue_color));
        }
    }

    @Override
    public void closeProgressDialog() {
        // Stopping the spinner here means code that ends a load with closeProgressDialog also ends
        // a pull refresh.
        super.closeProgressDialog();

        if (pullRefresh != null) {
            pullRefresh.setRefreshing(false);
        }
    }
}
