/*
 * Lists the directions of the CategoryVo passed in the intent and stores the chosen direction,
 * with its category, in the session. beforeInit reads the extras, and initData fills
 * SelectDirectionAdapter. initListener keeps the OK button in step with selections. Pressing OK
 * saves the choice, posts ChangeCategoryOrDirectionEvent and CloseCategoryEvent, starts a server
 * sync, and then finishes or opens HomeActivity.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.DirectionVo;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class SelectDirectionActivity extends BaseAppActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Stays null when no CategoryVo extra was given; the OK handler then returns without doing
     * anything.
     */
    private List<DirectionVo> mDirectionVos;
    CategoryVo categoryVo;

    private SelectDirectionAdapter mSelectDirectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_direction);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // The category arrives as a Serializable extra, and its direction list feeds the adapter.
        categoryVo = (CategoryVo) getIntent().getSerializableExtra("CATEGORY_VO");
        justFinish = getIntent().getBooleanExtra("JUST_FINISH_AFTER_CHOOSE",false);
        if (categoryVo != null) {
            mDirectionVos = categoryVo.getDirectionList();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText("请选择考试方向");
    }

    @Override
    protected void initData() {
        super.initData();
        mSelectDirectionAdapter = new SelectDirectionAdapter(this);
        // A single direction gets one column, otherwise two, as on the category screen.
        if (mDirectionVos != null && mDirectionVos.size() == 1) {
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        rv.setAdapter(mSelectDirectionAdapter);
        mSelectDirectionAdapter.setList(mDirectionVos);
        // selectIndex is only set as rows are bound, so the onSelect listener below also enables
        // the button once a preselected row appears.
        if (mSelectDirectionAdapter.getSelectIndex() != -1) {
            btnOk.setEnabled(true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectDirectionAdapter.setOnDirectionClickListener(new SelectDirectionAdapter.OnDirectionClickListener() {
            @Override
            public void onclick(DirectionVo data) {
                btnOk.setEnabled(true);
            }
        });
        // Called on every row bind, so a direction matched from the session enables OK without a
        // tap.
        mSelectDirectionAdapter.setOnDirectionSelectListener(new SelectDirectionAdapter.OnDirectionSelectListener() {
            @Override
            public void onSelect(int index) {
                if (mSelectDirectionAdapter.getSelectIndex() != -1) {
                    btnOk.setEnabled(true);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Guards against an empty or missing list and an index outside it, such as -1 when
                // nothing is selected.
                if (ListUtils.isEmpty(mDirectionVos)
                        || mSelectDirectionAdapter.getSelectIndex() < 0
                        || mSelectDirectionAdapter.getSelectIndex() >= mDirectionVos.size()
                        ) {
                    return;
                }
                startLearn(mDirectionVos.get(mSelectDirectionAdapter.getSelectIndex()));
            }
        });

    }

    /**
     * All category and direction fields are written, and the subject index reset to 0, before the
     * event is posted, so subscribers see one consistent choice.
     */
    private void startLearn(DirectionVo directionVo) {
        if (directionVo != null) {
            int categoryId = categoryVo.getCategoryId();
            mSharedSession.setCategoryId(categoryId);
            mSharedConfig.setExamSubjectIndex(0);
            String categoryName = categoryVo.getCategoryName();
            mSharedSession.setCategoryName(categoryName);
            mSharedSession.setDirectionId(directionVo.getDirectionId());
            mSharedSession.setDirectionName(directionVo.getDirectionName());
            mSharedSession.setDirectionShortName(directionVo.getDirectionShortName());
            EventBus.getDefault().post(new ChangeCategoryOrDirectionEvent());
            switchDirection();
        }
    }


    /**
     * Copied from JUST_FINISH_AFTER_CHOOSE. When true, only this screen closes after choosing,
     * instead of HomeActivity opening.
     */
    protected boolean justFinish;
    private void switchDirection() {
        final int categoryId = mSharedSession.getCategoryId();
        final int directionId = mSharedSession.getDirectionId();
        Ln.e("switchDirection categoryId = " + categoryId + " directionId = " + directionId);
        // Closes the SelectCategoryActivity that opened this screen before this activity leaves.
        EventBus.getDefault().post(new SelectCategoryActivity.CloseCategoryEvent());
        // The sync response is ignored, and navigation does not wait for it.
        DataProvider.syncCateAndDirection(this, categoryId, directionId, new DataProvider.OnRespondListener() {
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });
        if (justFinish) {
            finish();
        } else {
            toActivityAfterFinishThis(HomeActivity.class);
        }
    }

}
