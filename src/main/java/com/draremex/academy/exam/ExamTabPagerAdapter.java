/*
 * Supplies one page per subject to a ViewPager. The page count follows the list given to
 * setmSubjects, and each position gets a new ExamTabItemFragment that is not told its subject.
 * Returning POSITION_NONE makes the pager treat every existing page as changed when setmSubjects
 * calls notifyDataSetChanged.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draremex.academy.databean.SubjectVo;

import java.util.List;

public class ExamTabPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    private List<SubjectVo> mSubjects;

    public ExamTabPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
    }

    @Override
    public int getCount() {

        // A null list counts as zero pages.
        return (mSubjects == null) ? 0 : mSubjects.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new ExamTabItemFragment();
    }

    public List<SubjectVo> getmSubjects() {
        return mSubjects;
    }


    public void setmSubjects(List<SubjectVo> mSubjects) {
        this.mSubjects = mSubjects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
