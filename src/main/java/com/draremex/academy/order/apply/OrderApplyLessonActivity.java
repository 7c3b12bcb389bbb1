/*
 * Shows the lesson list passed in under "SUBJECTS_ALL_VO" in a RecyclerView and returns the same
 * list object under the same key when the submit area is tapped. The list is read in beforeInit,
 * and initData uses it afterwards to build the adapter. setCheckedNumber updates the submit label
 * with a count.
 */
package com.draremex.academy.order.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.databean.OrderApplyLessonVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;

import java.util.ArrayList;

import com.draremex.academy.R;

public class OrderApplyLessonActivity extends OrderApplyBaseActivity {
    @BindView(2131493171)
    TextView tvSubmit;
    @BindView(2131493022)
    RelativeLayout llSubmit;
    @BindView(2131493082)
    RecyclerView rvLesson;
    /**
     * The same list is given to the adapter and returned on submit, so any change made to its
     * items while shown goes back to the caller.
     */
    private ArrayList<OrderApplyLessonVo> orderApplyLessonVos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_lesson);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // An unchecked cast; if the extra is absent, the list is null.
        orderApplyLessonVos = (ArrayList<OrderApplyLessonVo>) getIntent().getSerializableExtra("SUBJECTS_ALL_VO");
    }

    /**
     * Overridden empty without calling super, so the base class's initViews does not run for this
     * screen.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        super.initData();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        rvLesson.setLayoutManager(linearLayoutManager);
        // A null or empty list leaves the RecyclerView without an adapter, but submit still
        // returns that list.
        if (!ListUtils.isEmpty(orderApplyLessonVos)) {
            rvLesson.setAdapter(new OrderApplyLessonAdapter(this, orderApplyLessonVos, R.layout.item_order_apply_lesson));
        }
    }

    /**
     * The click is bound to the submit container, llSubmit, not to the tvSubmit text itself.
     */
    @OnClick(2131493022)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("SUBJECTS_ALL_VO", orderApplyLessonVos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Counts above zero add the count to the text, for example 3 gives "确定 (3)". Zero shows
     * "确定" alone.
     */
    public void setCheckedNumber(int number) {
        if (number > 0) {
            tvSubmit.setText("确定" + " (" + number + ")");
        } else {
            tvSubmit.setText("确定");
        }
    }
}
