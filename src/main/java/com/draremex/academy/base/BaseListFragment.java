/*
 * Base for fragments that show a single CustomRecycleView list with a load-more footer and an
 * empty-state hint supplied by the subclass. initViews sets up the layout manager, footer and
 * empty view. initListener routes load-more to onLoadMore and network-error retry to
 * onNetErrorRefresh, and onDestroyView releases the list.
 */
package com.draremex.academy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.listener.OnLoadMoreListener;
import com.draremex.academy.view.LoadMoreFootView;
import com.draremex.academy.view.NetErrorView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public abstract class BaseListFragment extends BaseAppFragment {

  @BindView(R.id.rv)
  public CustomRecycleView rv;

  protected abstract CharSequence getEmptyHint();

  @Override
  protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_base_list, null);
    return rootView;
  }

  protected void onLoadMore() {
    // Subclasses override as needed
  }

  @Override
  protected void initViews() {
    super.initViews();
    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
    rv.setLayoutManager(layoutManager);
    LoadMoreFootView footView = new LoadMoreFootView(getContext());
    rv.setLoadMoreFooter(footView);
    // A null hint is shown as empty text.
    noData.setHint(getEmptyHint() == null ? "" : getEmptyHint());
    noData.setIvEmpty(R.drawable.no_history_record);
  }

  public void setEnableLoadMore(boolean enableLoadMore) {
    rv.setLoadMoreEnabled(enableLoadMore);
  }

  @Override
  protected void initListener() {
    super.initListener();
    rv.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The qualified call runs the fragment's onLoadMore and not the listener's own method of
        // the same name.
        BaseListFragment.this.onLoadMore();
      }
    });
    netError.setOnRefreshListener(new NetErrorView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        onNetErrorRefresh();
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearList();
  }

  private void clearList() {
    if (rv != null)
      rv.release();
  }

  private boolean noMore;

  /**
   * The flag is kept even when rv is not bound, so isNoMore still answers after the view is gone.
   * The list is told it has more only when noMore is false.
   */
  protected void showNoMore(boolean noMore) {
    this.noMore = noMore;
    if (rv != null)
      rv.setHaveMore(!noMore);
  }

  public boolean isNoMore() {
    return noMore;
  }
}
