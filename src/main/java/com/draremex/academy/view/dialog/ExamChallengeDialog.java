/*
 * Shows the result of an exam challenge in a fixed-width, non-cancelable dialog fragment: the
 * correct answer count, the defeat rate, and a success or failure title and image. The report must
 * be passed with setExamReportVo before initView runs. The host must be an
 * ExamChallengeExamActivity, because initView casts getActivity to that type and uses it to format
 * strings. Each of the three buttons calls close and then tells the OnChallengeClickListener which
 * button was pressed.
 */
package com.draremex.academy.view.dialog;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.databean.ExamReportVo;
import com.draremex.academy.exam.ExamChallengeExamActivity;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class ExamChallengeDialog extends BaseDialogFragment {

    @BindView(2131493234)
    ImageView imvClose;
    @BindView(2131494855)
    BoldTextView txtRecord;
    @BindView(2131494777)
    TextView txtAnswerNum;
    @BindView(2131494894)
    TextView txtWinPercent;
    @BindView(2131494771)
    TextView txtAgain;
    @BindView(2131494860)
    TextView txtShowAnalysis;
    @BindView(2131493241)
    ImageView imvEnd;

    /**
     * The host activity, used only as the source of format strings in initView.
     */
    private ExamChallengeExamActivity mChallengeExamActivity;

    private ExamReportVo mExamReportVo;
    private OnChallengeClickListener mOnChallengeClickListener;



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exam_challenge_end;
    }

    @Override
    protected void initWindow(Window window) {
        window.setLayout(DimentionUtils.convertDpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setExamReportVo(ExamReportVo examReportVo) {
        mExamReportVo = examReportVo;
    }

    public void setOnChallengeClickListener(OnChallengeClickListener onReportClickListener) {
        mOnChallengeClickListener = onReportClickListener;
    }

    @Override
    protected void initView() {
        // Back presses cannot dismiss it; only the three buttons close it.
        setCancelable(false);

        mChallengeExamActivity = (ExamChallengeExamActivity) getActivity();
        // Without an activity or a report, the labels keep their layout text and no result is
        // filled in.
        if (mChallengeExamActivity == null || mExamReportVo == null) {
            return;
        }
        // The format strings carry markup, so the formatted result goes through Html.fromHtml.
        String formatAnswerNum = mChallengeExamActivity.getString(R.string.exam_challenge_answer_num, mExamReportVo.getDoneExamCorrectCount());
        txtAnswerNum.setText(Html.fromHtml(formatAnswerNum));
        // The defeat rate passes through CommonUtils.convertRate before it is inserted into the
        // string.
        String formatWinPercent = mChallengeExamActivity.getString(R.string.exam_challenge_win_percent, CommonUtils.convertRate(mExamReportVo.getDefeatRate()));
        txtWinPercent.setText(Html.fromHtml(formatWinPercent));

        // Only status 1 counts as success. Any other value, including 0, shows the failure text
        // and image.
        if (mExamReportVo.getChallengeStatus() == 1) {
            txtRecord.setText(R.string.challengeSuccess);
            imvEnd.setImageResource(R.mipmap.exam_challenge_new_record);
        } else {
            txtRecord.setText(R.string.challengeFail);
            imvEnd.setImageResource(R.mipmap.exam_challenge_end);
        }
    }

    @OnClick({2131493234, 2131494771, 2131494860})
    public void onViewClicked(View view) {
        // close runs first for each of the three ids, so the dialog closes even when no listener
        // is set.
        close();
        int i = view.getId();
        if (i == R.id.imv_close) {
            if (mOnChallengeClickListener != null)
                mOnChallengeClickListener.onClose();

        } else if (i == R.id.txt_again) {
            if (mOnChallengeClickListener != null)
                mOnChallengeClickListener.onClickAgain();

        } else if (i == R.id.txt_show_analysis) {
            if (mOnChallengeClickListener != null)
                mOnChallengeClickListener.onClickShowAnalysis();

        }
    }

    /**
     * One callback per button, each called after close.
     */
    public interface OnChallengeClickListener {
        void onClose();

        void onClickAgain();

        void onClickShowAnalysis();
    }
}
