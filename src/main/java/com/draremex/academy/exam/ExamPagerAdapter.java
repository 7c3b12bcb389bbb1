/*
 * Supplies the fragments of an exam's ViewPager: one per question and, when
 * CommonExam.isOeStTipPageEnabled() is true, a tip page before each question category. setData and
 * setInsertedPositions fill the question list and the tip positions. getItem, getCount and the two
 * position mappers then translate between pager pages and question indices through those
 * positions. Results also depend on static CommonExam state (exam type, categories, tip switch),
 * which must be set before pages are built.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.draremex.academy.base.EmptyFragment;
import com.draremex.academy.databean.ExamPaperCategoryVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draremex.academy.R;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the last fragment instantiated for each page; nothing in this class removes entries.
     */
    private Map<Integer, Fragment> map = new HashMap<>();
    private List<ExamQuestionVo> mExamDataList;
    private final Context        context;
    private CommonExam.ExamReportMode mExamReportMode;
    /**
     * Pager pages that hold tip pages, in ascending order as built by setInsertedPositions;
     * getOffset and getCurPagePosition rely on that order.
     */
    private List<Integer>        mInsertedPositions;
    /**
     * Maps a tip page to the index of its category in CommonExam.mPaperCategoryVos; it stays null
     * until setInsertedPositions runs with categories.
     */
    private SparseArray<Integer> mEQTypePos;

    private boolean neverRefresh;

    public ExamPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        mInsertedPositions = new ArrayList<>();
    }


    @Override
    public int getCount() {
        int count = 0;
        if (CommonExam.isOeStTipPageEnabled()) {
            int a = mExamDataList == null ? 0 : mExamDataList.size();
            int b = mInsertedPositions == null ? 0 : mInsertedPositions.size();
            count = a + b;
            return count;
        } else {

            return mExamDataList == (null) ? 0 : mExamDataList.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged; with
        // neverRefresh set, existing pages stay.
        return neverRefresh ? PagerAdapter.POSITION_UNCHANGED : PagerAdapter.POSITION_NONE;

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        if (mExamDataList == null) {

        } else if (CommonExam.isOeStTipPageEnabled()) {
            if (mInsertedPositions.contains(position)) {
                if (CommonExam.mPaperCategoryVos == null) {
                    fragment = EmptyFragment.newInstance(context.getResources().getString(R
                            .string.no_exam));
                } else {
                    ExamPaperCategoryVo vo = CommonExam.mPaperCategoryVos.get(mEQTypePos.get
                            (position));
                    fragment = OeStExamTipFragment.newInstance(vo.getTitle(), vo
                            .getDescription());
                }
            } else {
                // Subtracts the tip pages that come before this page to get the question index.
                int offset = getOffset(position);
                offset = position - offset;
                ExamQuestionVo questionVo = mExamDataList.get(offset);
                fragment = getQuestionFragment(questionVo);
            }

        } else {

            ExamQuestionVo questionVo = mExamDataList.get(position);
            fragment = getQuestionFragment(questionVo);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        map.put(position, fragment);
        return fragment;

    }

    public Fragment getCurrentFragment(int position) {
        return map.get(position);
    }

    private Fragment getQuestionFragment(ExamQuestionVo questionVo) {
        Fragment fragment;
        if (questionVo == null) {
            fragment = new EmptyFragment();
            Bundle args = new Bundle();
            args.putString("EMPTY_HINT", context.getString(R.string.no_exam));
            fragment.setArguments(args);
        } else {
            Bundle args = new Bundle();
            args.putSerializable("EXAM_DATA", questionVo);
            // The report mode is read here when the page is created, so setExamReportMode has to
            // be called before pages are built.
            args.putSerializable("EXAM_REPORT_MODE", mExamReportMode);
            // The material check takes precedence over the short-answer type, and every other
            // question becomes an ExamFragment. The listener is attached only when the context
            // implements OnInteractionListener.
            if (questionVo.isMaterial()) {
                ExamMaterialFragment examMaterialFragment = new ExamMaterialFragment();
                examMaterialFragment.setArguments(args);
                if (context instanceof BaseExamFragment.OnInteractionListener) {
                    examMaterialFragment.setOnInteractionListener((BaseExamFragment
                            .OnInteractionListener) context);
                }
                fragment = examMaterialFragment;
            } else if (questionVo.getExamQuestionTypeId() == CommonExam.ExamQuestionType
                    .SHORT_ANSWER.value()) {

                ShortAnswerFragment shortAnswerFragment = new ShortAnswerFragment();
                if (context instanceof BaseExamFragment.OnInteractionListener) {
                    shortAnswerFragment.setOnInteractionListener((BaseExamFragment
                            .OnInteractionListener)
                            context);
                }
                shortAnswerFragment.setArguments(args);
                fragment = shortAnswerFragment;
            } else {

                ExamFragment examFragment = new ExamFragment();
                if (context instanceof BaseExamFragment.OnInteractionListener) {
                    examFragment.setOnInteractionListener((BaseExamFragment.OnInteractionListener)
                            context);
                }
                examFragment.setArguments(args);
                fragment = examFragment;
            }
        }
        return fragment;
    }

    /**
     * 计算offset 根据当前的position 加上offest与mExamDataList的索引对应
     */
    private int getOffset(int position) {
        // Counts tip pages strictly before position. With tip pages at 0, 4 and 7, position 5
        // gives 2, so page 5 shows question 3.
        int offset = 0;
        for (int i = 0; i < mInsertedPositions.size(); i++) {
            if (position > mInsertedPositions.get(i)) {
                offset = offset + 1;
            }
        }
        return offset;
    }


    /**
     * Copies data into the adapter's own list, so later changes to the caller's list are not seen;
     * a null list makes addAll throw.
     */
    public void setData(List<ExamQuestionVo> data) {
        if (mExamDataList == null) {
            mExamDataList = new ArrayList<>();
        }
        mExamDataList.clear();
        mExamDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setExamReportMode(CommonExam.ExamReportMode examReportMode) {
        mExamReportMode = examReportMode;
    }


    /**
     * 根据EQCategory总数添加说明
     */
    public void setInsertedPositions(List<ExamPaperCategoryVo> vos) {
        if (ListUtils.isEmpty(vos)) {
            return;
        }
        List<Integer> sizeList = new ArrayList<>();
        for (ExamPaperCategoryVo vo : vos) {
            sizeList.add(vo.getExamVos().size());
        }
        mEQTypePos = new SparseArray<>();
        // Places one tip page just before each category's questions, appending to what the list
        // already holds. Sizes 3, 2 and 4 give pages 0, 4 and 7 (3+1+0=4, then 2+1+4=7), and the
        // last size is not needed.
        mInsertedPositions.add(0);
        int offset = 0;
        for (int i = 0; i < sizeList.size() - 1; i++) {
            mInsertedPositions.add(sizeList.get(i) + 1 + offset);
            offset += sizeList.get(i) + 1;
        }

        // Numbers the tip pages in list order, so page 0 maps to category 0, page 4 to category 1
        // and page 7 to category 2.
        int i = 0;
        for (Integer pos : mInsertedPositions) {
            mEQTypePos.put(pos, i);
            i++;
        }
        notifyDataSetChanged();
    }

    public int getInsertedSize() {
        return mInsertedPositions.size();
    }

    /**
     * 添加tip页后pagerPosition与questionPosition的映射
     */
    public Integer getCurQuePosition(int position) {
        if (!CommonExam.isOeOrStExamType()) {
            return position;
        }
        if (mInsertedPositions.contains(position)) {

            return null;
        }
        int offset = getOffset(position);
        return position - offset;
    }

    //判断是否是tip页
    public boolean isTipPage(int position) {
        // Unlike getCurQuePosition, this also requires the tip switch, and it passes
        // CommonExam.mExamType explicitly.
        return CommonExam.isOeStTipPageEnabled() && CommonExam.isOeOrStExamType(CommonExam
                .mExamType) && getCurQuePosition(position) == null;
    }

    /**
     * 添加tip页后questionPosition与pagerPosition的映射
     */
    public int getCurPagePosition(int position) {
        if (!CommonExam.isOeOrStExamType()) {
            return position;
        }
        // Counts each tip page that falls at or before the question's shifted page. With tips at
        // 0, 4 and 7, question 3 counts 0 (0<=3) and 4 (4<=4) but not 7 (7<=5), giving page 5.
        int offset = 0;
        for (int i = 0; i < mInsertedPositions.size(); i++) {
            if (mInsertedPositions.get(i) <= position + offset) {
                offset = offset + 1;
            }
        }

        return position + offset;
    }

    @Override
    public Parcelable saveState() {
        // Replaces the per-fragment saved states that the superclass stored under "states" with
        // null, so pages are restored without them; the rest of the bundle is kept.
        Bundle bundle = (Bundle) super.saveState();
        if (null != bundle) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    public boolean isNeverRefresh() {
        return neverRefresh;
    }

    public void setNeverRefresh(boolean neverRefresh) {
        this.neverRefresh = neverRefresh;
    }

    interface ExamLoadCallBack {
        void examLoading();

        void examLoaded(ExamQuestionVo questionVo);

        void examLoadError();
    }
}
