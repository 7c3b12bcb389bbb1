/*
 * Feeds the exam paper grid with an optional continue-practice card at position 0, followed by one
 * cell per paper, all taken from the ExamPaperPracticeVo passed to setData. When the card is
 * present, ExamTrueHolder.bind shifts positions back by one so they line up with indices in
 * paperVos. A paper counts as new, with an icon after its subject name, until it is tapped or is
 * at least 15 days old, and the opened state is kept in SharedConfig as a boolean keyed by the
 * paper id. Taps go to the listener set with setmListener.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExamContinuePracticeVo;
import com.draremex.academy.databean.ExamPaperEntity;
import com.draremex.academy.databean.ExamPaperPracticeVo;
import com.draremex.academy.databean.ExamPaperStatisticVo;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

class ExamTrueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int NORMAL = 0;
  private static final int EXAM_CONTINUE = 1;
  // 15 days in milliseconds
  private static final int TIME_THRESHOLD_NEW = 15 * 24 * 60 * 60 * 1000;

  private ExamPaperPracticeVo mData;
  Context context;
  private OnListFragmentInteractionListener mListener;
  /**
   * Starts empty so getItemCount works before setData; setData may later replace it with null,
   * which getItemCount counts as zero.
   */
  private List<ExamPaperEntity> paperVos = new ArrayList<>();
  private ExamContinuePracticeVo continueVo;

  public ExamTrueListAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null result is ignored and the previous data stays.
   */
  public void setData(ExamPaperPracticeVo result) {
    if (result != null) {
      mData = result;
      paperVos = mData.getPaperVos();
      continueVo = mData.getContinuePracticeVo();
      notifyDataSetChanged();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // The continue card is a plain ExamContinueView; every other view type inflates
    // item_exam_official.
    if (viewType == EXAM_CONTINUE) {
      ExamContinueView view = new ExamContinueView(context);
      holder = new ContinueHolder(view);
    } else {
       holder = new ExamTrueHolder(
          LayoutInflater.from(context).inflate(R.layout.item_exam_official, null));
    }
    return holder;

  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ExamTrueHolder){
     ((ExamTrueHolder)holder).bind(position);
    }else if (holder instanceof ContinueHolder){
     ((ContinueHolder)holder).bind(continueVo);
    }
  }

  /**
   * Papers plus one for the continue card, so 4 papers and a card give 5 items.
   */
  @Override public int getItemCount() {
    int count = paperVos != null ? paperVos.size() : 0;
    if (continueVo!=null){
      count++;
    }
    return count;
  }

  /**
   * Only position 0 can be the card, and only while continueVo is non-null.
   */
  @Override public int getItemViewType(int position) {
    if (position==0&&continueVo!=null){
      return EXAM_CONTINUE;
    }
    return NORMAL;
  }

  public void setmListener(OnListFragmentInteractionListener mListener) {
    this.mListener = mListener;
  }

  class ContinueHolder extends RecyclerView.ViewHolder{
    ExamContinueView continueView;
    public ContinueHolder(ExamContinueView view) {
      super(view);
      this.continueView = view;
    }

    void bind(ExamContinuePracticeVo vo){
      continueView.bindData(vo);
    }
  }

  public interface OnListFragmentInteractionListener{
    void onListFragmentItemClick(ExamPaperEntity paperEntity,int position);
  }

  public class ExamTrueHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_year) TextView txtYear;
    @BindView(R.id.txt_category) TextView txtCategory;
    @BindView(R.id.txt_subject) TextView txtSubject;
    @BindView(R.id.taken_info) TextView mTakenInfo;
    @BindView(R.id.last_score_info) TextView mLastScoreInfo;
    @BindView(R.id.lock) ImageView mLock;
    private ExamPaperEntity mCurItem;
    private int mCurPosition;
    private final int mHighLightColor;
    private ExamPaperStatisticVo mPaperStatisticVo;

    public ExamTrueHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      mHighLightColor = context.getResources().getColor(R.color.text_blue_color);
      view.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View view) {
          VdsAgent.onClick(this, view);
          // With no listener set, a tap does nothing and the new flag is not cleared.
          if (null != mListener) {
            mListener.onListFragmentItemClick(mCurItem, mCurPosition);

            // isNew is checked before the flag is written below, so the event is logged for a
            // paper tapped while it is still new.
            if (isNew()){
              AnalyzeUtils.event("\u5386\u5e74\u771f\u9898\u9996\u9875_\u65b0\u4e0a\u4f20\u8bd5\u537715\u5929\u4e4b\u5185\u7684\u5e73\u5747\u5355\u4e2a\u8bd5\u5377");
            }
            // Storing false under the paper id makes isNew return false for this paper from now
            // on.
            SharedConfig.getInstance().putBoolean(String.valueOf(mCurItem.getPaperId()),false);
          }
        }
      });
    }

    /**
     * Expects the adapter position of a paper cell; with a card, position 3 maps to paperVos index
     * 2, and that index is also what the listener receives as position.
     */
    public void bind(int position){
      // skip the continue-practice header
      if (continueVo != null){
        position--;
      }
      mCurItem = paperVos.get(position);
      mCurPosition = position;
      mPaperStatisticVo = mCurItem.getPaperStatisticVo();

      txtYear.setText(context.getString(R.string.oe_exam_item_year, mCurItem.getYear()));
      txtCategory.setText(mCurItem.getCategoryName());
      if (isNew()){
        String subjectName;
        // When isLaw() is true a non-empty subtitle is preferred; otherwise the subject short name
        // is used.
        if (SharedConfig.getInstance().isLaw()&&!TextUtils.isEmpty(mCurItem.getSubTitle())){
          subjectName = mCurItem.getSubTitle();
        }else {
          subjectName = mCurItem.getSubjectShortName();
        }
        // The drawable's position is given as the name's length, that is, the end of the text.
        if (StringUtils.isNotBlank(subjectName)){
          txtSubject.setText(
              CommonUtils.getSpannableImgString(context, subjectName, new int[]{
                  R.drawable.lesson_new
              }, new int[]{subjectName.length()},true));
        }
      }else{
        txtSubject.setText(SharedConfig.getInstance().isLaw()?mCurItem.getSubTitle():
            mCurItem.getSubjectShortName());
      }
      if (mPaperStatisticVo != null) {
        String takenInfo = context.getString(R.string.oe_st_exam_item_taken_info, mPaperStatisticVo.getiDoneCount());
        // The highlight runs from character 2 up to but not including the last character, so for a
        // 10-character string it covers characters 2 through 8.
        SpannableString spannable =
            CommonUtils.getSpannableString(new ForegroundColorSpan(mHighLightColor), 2, takenInfo.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, takenInfo);
        mTakenInfo.setText(spannable);
        // The score is cast to int before formatting, so 89.7 shows as 89.
        String lastScoreInfo = context.getString(R.string.oe_exam_item_last_score_info, (int)mPaperStatisticVo.getScore());
        // Same highlighting as above, but it starts at character 4.
        spannable = CommonUtils.getSpannableString(new ForegroundColorSpan(mHighLightColor), 4, lastScoreInfo.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, lastScoreInfo);
        mLastScoreInfo.setText(spannable);
      } else {
        mTakenInfo.setText("");
        mLastScoreInfo.setText("");
      }
      // The lock icon marks papers without access; tapping one still reaches the listener, which
      // shows the no-authority dialog.
      if (!mCurItem.isHasAuthority()) {
        mLock.setVisibility(View.VISIBLE);
      } else {
        mLock.setVisibility(View.GONE);
      }
    }

    // a paper counts as new until it is opened or older than the threshold
    private boolean isNew() {
      // Returns true only if the stored flag is still true (unseen ids default to true) and fewer
      // than 15 days have passed since getCreateTime, read as epoch milliseconds; a paper 10 days
      // old gives true, one 20 days old gives false.
      boolean isNew = false;
      if (mCurItem != null) {
        isNew = SharedConfig.getInstance().getBoolean(String.valueOf(mCurItem.getPaperId()),true);
        if (isNew){
          long createTime = Long.parseLong(mCurItem.getCreateTime());
          isNew = (System.currentTimeMillis() - createTime) < TIME_THRESHOLD_NEW;
          // An expired paper's flag is stored as false, so later checks skip the time test.
          if (!isNew){
            SharedConfig.getInstance().putBoolean(String.valueOf(mCurItem.getPaperId()),false);
          }
        }
      }
      return isNew;
    }
  }
}
