/*
 * Shows a list of question-and-answer rows, each drawn by a VodQAView, with an optional block of
 * follow-up questions nested below it. onBindViewHolder binds the main entry first. initChildList
 * then rebuilds the follow-up block and decides whether it is visible. Only after that are the
 * divider and wrapper margins chosen, because that choice reads the block's visibility. A listener
 * registered through setListener is told each time a follow-up view is added. Subclasses reuse
 * onCreateViewHolder and onBindViewHolder for their question rows.
 */
package com.draremex.academy.question;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerCommonAdapter;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class VodQAAdapter extends BaseRecyclerCommonAdapter<QuestionAnswerVo> {
    /**
     * Only decides whether the final row still shows its divider; the two-argument constructor
     * leaves it false.
     */
    private final boolean needOverLine;
    /**
     * May stay null; initChildList checks for null before calling it.
     */
    private IViewAddListener listener;

    public interface IViewAddListener {
        void onViewAdd();
    }

    public void setListener(IViewAddListener listener) {
        this.listener = listener;
    }

    public VodQAAdapter(BaseAppActivity activity, List<QuestionAnswerVo> list, boolean needOverLine) {
        super(activity, list);
        this.needOverLine = needOverLine;
    }

    public VodQAAdapter(BaseAppActivity activity, List<QuestionAnswerVo> list) {
        super(activity, list);
        this.needOverLine = false;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.item_vod_question_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionAnswerVo vo = getItem(position);
        // The boolean result of bindData, together with the follow-up block's visibility, picks
        // the compact spacing below.
        boolean showContent = ((ViewHolder) holder).qaView.bindData(vo);
        // Must run before the visibility checks below, because it is what shows or hides
        // flLayoutChild for this entry.
        initChildList((ViewHolder) holder, vo);
        ViewGroup.LayoutParams divideLayoutParams = ((ViewHolder) holder).vOutDivider.getLayoutParams();
        ViewGroup.LayoutParams wrapperParams = ((ViewHolder) holder).llWrapper.getLayoutParams();
        // The four dip2px inputs are 15, 10, -5 and -15. The negative ones pull the divider up, or
        // shrink the wrapper's bottom, in the compact layout.
        int defaultMargin = ScreenUtils.dip2px(this.mActivity, 15);
        int halfMargin = ScreenUtils.dip2px(this.mActivity, 10);
        int lessMargin = ScreenUtils.dip2px(this.mActivity, -5);
        int tailMargin = ScreenUtils.dip2px(this.mActivity, -15);
        ((ViewHolder) holder).llWrapper.setPadding(0, 0, 0, 0);
        // Every row except the last shows the divider. The last row shows it only when
        // needOverLine is set.
        if (position != this.mList.size() - 1) {
            ((ViewHolder) holder).vOutDivider.setVisibility(View.VISIBLE);
            // The compact case is no follow-up block and bindData returned true. There the divider
            // gets a top margin from -5 and the wrapper a top margin from 10. Otherwise both get
            // 15.
            if (((ViewHolder) holder).flLayoutChild.getVisibility() == View.GONE && showContent) {
                // Margins change only when the divider's params support margins; otherwise the row
                // keeps the margins from its previous binding.
                if (divideLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) divideLayoutParams).setMargins(defaultMargin, lessMargin, defaultMargin, 0);
                    ((ViewGroup.MarginLayoutParams) wrapperParams).setMargins(0, halfMargin, 0, 0);
                    return;
                }
                return;
            } else if (divideLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) divideLayoutParams).setMargins(defaultMargin, defaultMargin, defaultMargin, 0);
                ((ViewGroup.MarginLayoutParams) wrapperParams).setMargins(0, defaultMargin, 0, 0);
                return;
            } else {
                return;
            }
        } else if (this.needOverLine) {
            ((ViewHolder) holder).vOutDivider.setVisibility(View.VISIBLE);
            // Same spacing rules as for the other rows, so the last row matches them when the
            // trailing divider is wanted.
            if (((ViewHolder) holder).flLayoutChild.getVisibility() == View.GONE && showContent) {
                if (divideLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) divideLayoutParams).setMargins(defaultMargin, lessMargin, defaultMargin, 0);
                    ((ViewGroup.MarginLayoutParams) wrapperParams).setMargins(0, halfMargin, 0, 0);
                    return;
                }
                return;
            } else if (divideLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) divideLayoutParams).setMargins(defaultMargin, defaultMargin, defaultMargin, 0);
                ((ViewGroup.MarginLayoutParams) wrapperParams).setMargins(0, defaultMargin, 0, 0);
                return;
            } else {
                return;
            }
        } else {
            ((ViewHolder) holder).vOutDivider.setVisibility(View.GONE);
            // With no divider on the last row, the compact case gives the wrapper a negative
            // bottom padding from the -15 input. The other case resets the padding to zero.
            if (((ViewHolder) holder).flLayoutChild.getVisibility() == View.GONE && showContent) {
                if (divideLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewHolder) holder).llWrapper.setPadding(0, 0, 0, tailMargin);
                }
            } else if (divideLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewHolder) holder).llWrapper.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Fields are package-private so VodQAAdapter$ViewHolder_ViewBinding can assign them.
     * ButterKnife.bind resolves them once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131493233)
        ImageView imvChildBack;
        @BindView(2131493792)
        VodQAView qaView;
        @BindView(2131493458)
        LinearLayout layoutChild;
        @BindView(2131493149)
        FrameLayout flLayoutChild;
        @BindView(2131493689)
        LinearLayout llWrapper;
        @BindView(2131494912)
        View vOutDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only entries whose question is marked as a follow-up are shown. An empty detail list, or one
     * with no such entries, hides the block. If the activity is missing or finishing, nothing is
     * touched and the block keeps its visibility from the holder's previous use.
     */
    private void initChildList(ViewHolder holder, QuestionAnswerVo vo) {
        List<QuestionAnswerVo> detail = vo.getDetail();
        if (ListUtils.isEmpty(detail)) {
            holder.flLayoutChild.setVisibility(View.GONE);
        } else if (this.mActivity == null || this.mActivity.isFinish()) {
        } else {
            List<QuestionAnswerVo> furtherList = new ArrayList<>();
            for (QuestionAnswerVo qa : detail) {
                // Keeps qa only when getQuestionVo() is non-null and isFurtherQuestion() is true.
                if (!(qa.getQuestionVo() == null || !qa.getQuestionVo().isFurtherQuestion())) {
                    furtherList.add(qa);
                }
            }
            if (ListUtils.isEmpty(furtherList)) {
                holder.flLayoutChild.setVisibility(View.GONE);
                return;
            }
            // Holders are recycled, so views left from an earlier entry are removed before the new
            // ones are added.
            holder.layoutChild.removeAllViews();
            holder.flLayoutChild.setVisibility(View.VISIBLE);
            // A 1-based index passed to bindData. With 3 follow-ups the indices are 1, 2 and 3,
            // only the third hides its divider, and the listener fires three times.
            int position = 1;
            for (QuestionAnswerVo qa2 : furtherList) {
                // Inflated with no parent, so addView gives the root of item_further_qa
                // layoutChild's default layout params.
                View layout = LayoutInflater.from(this.mActivity).inflate(R.layout.item_further_qa, null);
                VodQAView qaView = (VodQAView) layout.findViewById(R.id.qa_view);
                View divide = layout.findViewById(R.id.v_divider);
                if (position == furtherList.size()) {
                    divide.setVisibility(View.GONE);
                } else {
                    divide.setVisibility(View.VISIBLE);
                }
                qaView.bindData(qa2, true, position);
                holder.layoutChild.addView(layout);
                if (this.listener != null) {
                    this.listener.onViewAdd();
                }
                position++;
            }
        }
    }
}
