/*
 * Builds one LessonItemFragment per subject in the list it is given, passing the subject id and
 * position directly and the subject and a refresh flag as arguments. Because getItemPosition
 * reports every page as gone, each notifyDataSetChanged rebuilds all pages from the current list.
 */
package com.draremex.academy.lesson;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

public class LessonAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so changes the caller makes to the list show up here after
     * notifyDataSetChanged.
     */
    List<SubjectVo> subjectVos;
    Context mContext;
    private boolean canRefresh = true;

    public LessonAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.mContext = ctx;
    }

    public void setSubjectVos(List<SubjectVo> subjectVos){
        this.subjectVos = subjectVos;
        notifyDataSetChanged();
    }

    public List<SubjectVo> getSubjectVos(){
        return subjectVos;
    }

    @Override public int getCount() {
        return subjectVos == null ? 0: subjectVos.size();
    }

    @Override public LessonItemFragment getItem(int position) {
        LessonItemFragment fragment = new LessonItemFragment();
        Bundle bundle = new Bundle();
        // With an empty list or a null subject the fragment gets an empty Bundle and no subject
        // id.
        if(!ListUtils.isEmpty(subjectVos)){
            SubjectVo vo = subjectVos.get(position);
            if (vo != null) {
                fragment.setSubjectId(vo.getSubjectId());
                fragment.setPosition(position);
                // The subject is put in the arguments only when it has modules; otherwise only the
                // refresh flag is sent.
                if(ListUtils.isNotEmpty(vo.getModules())){
                    bundle.putSerializable("SUJECTVO",vo);
                }
                bundle.putBoolean("CAN_REFRESH",canRefresh);
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every notifyDataSetChanged drop and recreate the pages.
        return POSITION_NONE;
    }

    public void setCanPullRefresh(boolean can){
        this.canRefresh = can;
    }

}
