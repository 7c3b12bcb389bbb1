/*
 * Adapter for the answer-sheet grid that draws each question as a fixed 40dp square cell showing
 * its 1-based number. setData picks the cell background and text colour from the question's
 * do-state, from the static CommonExam practice and browse flags, and from the adapter's own
 * night-mode flag. Questions with no statistics are drawn as unanswered.
 */
package com.draremex.academy.exam;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseCommonAdapter;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.view.BaseViewHolder;
import com.draremex.app.lx.R;

import java.util.List;


public class AnswerSheetAdapter extends BaseCommonAdapter<ExamQuestionVo, AnswerSheetAdapter.ViewHolder> {
  private boolean nightMode = false;
  /**
   * Converted from dp once, when the adapter is built; every cell gets the same size.
   */
  private final int width = DimentionUtils.convertDpToPx(40);
  private final int height = DimentionUtils.convertDpToPx(40);

  public AnswerSheetAdapter(BaseAppActivity activity, List<ExamQuestionVo> list) {
    super(activity, list, R.layout.item_exam_answer_card);
  }

  @Override
  protected ViewHolder initViewHolder(View view) {
    // AbsListView params fix each cell at 40dp by 40dp in the list or grid that hosts it.
    view.setLayoutParams(new AbsListView.LayoutParams(width, height));
    return new ViewHolder(view);
  }

  @Override protected void setData(ViewHolder holder, int position) {
    ExamQuestionVo examQuestionVo = getItem(position);
    if (examQuestionVo != null && examQuestionVo.getExamQuestionStatisticVo() != null) {
      ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
      // numInExam counts from zero, so a value of 0 shows as "1".
      holder.tvAnswerNum.setText(String.valueOf(examQuestionVo.getNumInExam() + 1));
      switch (examQuestionStatisticVo.getDoState()) {
        case DONE:
          holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_checked : R.drawable.bg_answer_checked_night);
          holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_white_color_night : R.color.white));
          break;
        case CORRECT:
          // During a real exam (neither practice nor browse mode), correct and wrong answers use
          // the plain answered look so the result is not shown; practice and browse use the right
          // or error backgrounds.
          if (!CommonExam.isPracticeMode && !CommonExam.isBroswerMode) {
            holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_checked : R.drawable.bg_answer_checked_night);
            holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_white_color_night : R.color.white));
          } else {
            holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_right : R.drawable.bg_answer_right_night);
            holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_white_color_night : R.color.white));
          }

          break;
        case WRONG:
          if (!CommonExam.isPracticeMode && !CommonExam.isBroswerMode) {
            holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_checked : R.drawable.bg_answer_checked_night);
            holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_white_color_night : R.color.white));
          } else {
            holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_error : R.drawable.bg_answer_error_night);
            holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_white_color_night : R.color.white));
          }
          break;
        // NOT_SHOW is drawn like an answered cell.
        case NOT_SHOW:
          holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_checked : R.drawable.bg_answer_checked_night);
          holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_white_color_night : R.color.white));
          break;
        // Any other state counts as unanswered: uncheck background and the title text colour
        // instead of white.
        default:
          holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_uncheck : R.drawable.bg_answer_uncheck_night);
          holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_title_color_night : R.color.text_title_color));
          break;
      }
    } else {
      holder.tvAnswerNum.setText(examQuestionVo != null ? String.valueOf(examQuestionVo.getNumInExam() + 1) : "");
      holder.ll_answer_root_box.setBackgroundResource(!nightMode ? R.drawable.bg_answer_uncheck : R.drawable.bg_answer_uncheck_night);
      holder.tvAnswerNum.setTextColor(mActivity.getResources().getColor(nightMode ? R.color.text_title_color_night : R.color.text_title_color));
    }
  }

  public boolean isNightMode() {
    return nightMode;
  }

  /**
   * Only stores the flag; cells already drawn change only when setData runs for them again.
   */
  public void setNightMode(boolean nightMode) {
    this.nightMode = nightMode;
  }

  /**
   * The fields are assigned by AnswerSheetAdapter$ViewHolder_ViewBinding, so their ids must exist
   * in item_exam_answer_card.
   */
  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_answer_num) TextView tvAnswerNum;
    @BindView(R.id.ll_answer_root_box) LinearLayout ll_answer_root_box;

    public ViewHolder(View view) {
      super(view);
    }
  }
}
