/*
 * Base fragment that fills three optional views (a swipe-refresh container, a network-error panel
 * and an empty-data panel) and connects them to the refresh and error hooks it inherits from
 * BaseFragment. The fields are set by BaseAppFragment_ViewBinding when BaseFragment binds the
 * layout, and any of them may be absent, so each use checks for null first. A pull gesture calls
 * onPullRefresh and a retry on the error panel calls onNetErrorRefresh. Closing the progress
 * dialog also stops the swipe spinner, and showError decides which panel is visible.
 */
package com.draremex.academy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class BaseAppFragment extends BaseFragment {

    @Nullable
    @BindView(2131493789)
    public SwipeRefreshLayout pullRefresh;
    @Nullable
    @BindView(2131493726)
    protected NetErrorView netError;
    @Nullable
    @BindView(2131493731)
    protected EmptyView noData;

    /**
     * Returns no layout, so a subclass that needs views must override this and return its own
     * inflated layout.
     */
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initViews() {
        // Runs from BaseFragment.onViewCreated after binding. The pull gesture stays disabled
        // unless a subclass returns true from isPullRefreshEnable, which defaults to false.
        if (pullRefresh != null) {
            pullRefresh.setEnabled(isPullRefreshEnable());
            pullRefresh.setColorSchemeColors(getResources().getColor(R.color.text_blue_color));
        }
    }

    @Override
    protected void initListener() {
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
    public void closeProgressDialog() {
        super.closeProgressDialog();
        // A spinner started by a pull stops together with the loading dialog, so both end from the
        // same call.
        if (pullRefresh != null) {
            pullRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void showError(PageErrorStatus kind) {
        // Afterwards at most one panel is visible: NET_ERROR shows only the error view, NO_DATA
        // only the empty view, and NORMAL hides both. A view missing from the layout is skipped
        // without affecting the other.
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
