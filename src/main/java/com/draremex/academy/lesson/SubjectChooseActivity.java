/*
 * Shows the subjects passed in the intent as a three-column grid and saves the picked index to
 * shared config, either as the lesson subject or the exam subject depending on the mode.
 * beforeInit reads the list, the preselected index and the mode from the extras, and onCreate uses
 * them to build the grid and adapter. A pick stores the index, sets RESULT_OK and closes the page
 * with a slide-down animation, the same way the close button does.
 */
package com.draremex.academy.lesson;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.utils.DimentionUtils;

import java.util.List;

import com.draremex.academy.R;

public class SubjectChooseActivity extends BaseAppActivity{

    @BindView(R.id.rv)
    RecyclerView rv;

    private List<SubjectVo> subjectList ;
    private int subjectPosition;

    /**
     * The mode defaults to 0 (lesson) when the extra is absent.
     */
    public static final String CHOOSE_MODE ="CHOOSE_MODE";//1考场模式 0课程模式
    public static final int CHOOSE_LESSON_SUBJECT=0;
    public static final int CHOOSE_EXAM_SUBJECT = 1;
    private int mode ;



    @Override
    protected void beforeInit() {
        super.beforeInit();
        // This is an unchecked cast, so the "SUBJECTVOS" extra must hold a List of SubjectVo.
        subjectList = (List<SubjectVo>) getIntent().getSerializableExtra("SUBJECTVOS");
        subjectPosition = getIntent().getIntExtra("SUBJECT_INDEX", 0);
        mode = getIntent().getIntExtra(CHOOSE_MODE , 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_choose);
        ButterKnife.bind(this);
        setStatusBarLightMode();
        rv.setLayoutManager(new GridLayoutManager(getActivity() , 3));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The column is position % 3. The left cell gets 9dp on its right, the middle cell
                // gets 4.5dp on each side and the right cell gets 9dp on its left. That gives each
                // cell 9dp of inset in total, so all cells are equally wide and both gaps are
                // 13.5dp.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                switch ( position % 3) {
                    //左边
                    case 0 :
                        outRect.right= DimentionUtils.convertDpToPx(9);
                        break;
                    //中间
                    case 1 :
                        outRect.left = (int) DimentionUtils.convertDpToPx(4.5f);
                        outRect.right = (int) DimentionUtils.convertDpToPx(4.5f);
                        break;
                    //右边
                    case 2 :
                        outRect.left = DimentionUtils.convertDpToPx(9);
                        break;
                }
                // Every position below the count rounded down to a multiple of 3 gets 21dp below
                // it. With 7 items, positions 0 to 5 get it and the lone last item does not; with
                // 6 items, all of them do. This reads adapter during layout, which happens after
                // it is assigned below.
                if (position < (adapter.getItemCount()/3)*3) {
                    outRect.bottom = DimentionUtils.convertDpToPx(21);
                }

            }
        });
        adapter = new LessonFilterSubjectAdapter(this, subjectList, subjectPosition, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In any other mode nothing is saved, but the page still returns RESULT_OK.
                if(mode == CHOOSE_LESSON_SUBJECT){
                    mSharedConfig.setLessonCurSubjectIndex(i);
                }else if(mode == CHOOSE_EXAM_SUBJECT){
                    mSharedConfig.setExamSubjectIndex(i);
                }
                setResult(RESULT_OK);
                finishPage();
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every way of closing, including a pick and the close button,
        // uses the still and bottom_out animations.
        getActivity().overridePendingTransition(R.anim.still,R.anim.bottom_out);
    }

    @OnClick(R.id.iv_close)
    public void finishPage(){
        finish();
    }

    private LessonFilterSubjectAdapter adapter;

}
