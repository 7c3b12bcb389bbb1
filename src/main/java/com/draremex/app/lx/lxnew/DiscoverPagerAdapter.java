/*
 * Supplies one DiscoverPagerFragment per category. Each page's arguments carry its category and
 * the host activity's FROM intent extra. The page count follows the list given to setCategoryList,
 * and returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages.
 */
package com.draremex.app.lx.lxnew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

public class DiscoverPagerAdapter extends FragmentStatePagerAdapter {

  Context mContext;
  List<CategoryVo> categoryList;

  private boolean canRefresh = true;

  public DiscoverPagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    mContext = context;
  }

  /**
   * The list is kept by reference, not copied. Changes the caller makes to it take effect on the
   * next notifyDataSetChanged.
   */
  public void setCategoryList(List<CategoryVo> subjectSeries) {
    this.categoryList = subjectSeries;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return categoryList == null ? 0 : categoryList.size();
  }

  @Override
  public DiscoverPagerFragment getItem(int position) {
    DiscoverPagerFragment fragment = new DiscoverPagerFragment();
    Bundle args = new Bundle();

    // With a null or empty list the category argument is left out, so the page reads null for its
    // category.
    if (!ListUtils.isEmpty(categoryList)) {
      args.putSerializable("category", categoryList.get(position));
    }
    // The page reports the launch time when HomeActivity was opened with FROM 1 (from the start).
    args.putInt("FROM", ((Activity) mContext).getIntent().getIntExtra("FROM", -1));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  public void setCanPullRefresh(boolean enable) {
    canRefresh = enable;
  }

}
