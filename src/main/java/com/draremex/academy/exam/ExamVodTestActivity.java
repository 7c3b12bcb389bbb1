/*
 * Loads the practice questions tied to a video or a live session into mExamDataList and shows a
 * coloured title. loadExam picks the request by CommonExam.mExamType: only the types 103 and 111
 * send a request. Both success callbacks fill the list and record the same way, then call
 * getStatistics. initName builds the title, and enableNightMode calls it again so the colour
 * follows the mode.
 */
package com.draremex.academy.exam;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.draremex.academy.databean.ExamOutlineExamVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.network.DataProvider;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class ExamVodTestActivity extends ExamActivity {

	@Override
	protected void beforeInit() {
		super.beforeInit();
	}

	@Override
	protected void initSubjectId() {
		// A missing SUBJECT_ID extra falls back to 0.
		mSubjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
	}

	@Override
	protected void loadExam() {
		showProgressDialog();
		// Type 103 looks the exam up by video id alone. Type 111 uses the live id together with
		// mSubjectId.
		if (CommonExam.mExamType == 103) {
			DataProvider.getExamByVideoId(getActivity(), mBusinessId, new DataProvider.OnRespondListener<ExamOutlineExamVo>() {
				@Override
				protected void onSuccess(ExamOutlineExamVo data) {
					super.onSuccess(data);
					if (null == data) {
						showError(PageErrorStatus.NO_DATA);
					} else {
						List<ExamVo> examVos = data.getExamVos();
						// The returned record goes into the static CommonExam.mLastRecordVo, so it
						// is shared with other code that reads CommonExam.
						CommonExam.mLastRecordVo = data.getExamRecordVo();
						if (null == mExamDataList) {
							mExamDataList = new ArrayList<>();
						}
						// Clearing the reused list keeps a second load from appending the same
						// questions again.
						mExamDataList.clear();
						// A null question list counts as empty, so the loop runs zero times and
						// getStatistics is still reached.
						if (examVos == null) {
							examVos = new ArrayList<ExamVo>();
						}
						int length = examVos.size();
						for (int i = 0; i < length; i++) {
							ExamVo examVo = examVos.get(i);
							CommonExam.saveExamQuestionToList(examVo, mExamDataList);
						}

						getStatistics();
					}
				}

				@Override
				protected void onFail(String msg) {
					super.onFail(msg);
					showError(PageErrorStatus.NET_ERROR);
				}
			});
		} else if (CommonExam.mExamType == 111) {
			DataProvider.getExamByLiveId(getActivity(), mBusinessId, mSubjectId,
					new DataProvider.OnRespondListener<ExamOutlineExamVo>() {

						@Override
						protected void onSuccess(ExamOutlineExamVo data) {
							super.onSuccess(data);
							if (null == data) {
								showError(PageErrorStatus.NO_DATA);
							} else {
								List<ExamVo> examVos = data.getExamVos();
								CommonExam.mLastRecordVo = data.getExamRecordVo();
								if (null == mExamDataList) {
									mExamDataList = new ArrayList<>();
								}
								mExamDataList.clear();
								if (examVos == null) {
									examVos = new ArrayList<ExamVo>();
								}
								int length = examVos.size();
								for (int i = 0; i < length; i++) {
									ExamVo examVo = examVos.get(i);
									CommonExam.saveExamQuestionToList(examVo, mExamDataList);
								}

								getStatistics();
							}
						}

						@Override
						protected void onFail(String msg) {
							super.onFail(msg);
							showError(PageErrorStatus.NET_ERROR);
						}
					});
		}
	}

	@Override
	protected void initName() {
		// The span covers indexes 0 to 4, which are the four characters before the dash. The dash
		// and mExamTitle keep the default text colour.
		SpannableString msp = new SpannableString("课后练习—" + mExamTitle);
		msp.setSpan(new ForegroundColorSpan(getResources().getColor(
				CommonExam.isNightMode ? R.color.text_title_color_night
						: R.color.text_title_color)), 0, 4,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_outline_name.setText(msp);
	}

	@Override
	public void enableNightMode(boolean enable) {
		super.enableNightMode(enable);
		// The colour is resolved when the span is built, so the title must be rebuilt after the
		// mode changes.
		initName();
	}
}
