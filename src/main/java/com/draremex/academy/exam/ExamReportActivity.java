/*
 * Builds the answer report shown after an exam finishes. It takes the question list from the
 * static CommonExam.mExamData, clears that field, and counts answered, right and wrong questions.
 * From those counts it fills a circle chart, time and rate texts, a line chart of past records, an
 * outline tree and an answer sheet. The outline tree is drawn only when the status request started
 * by loadOutlinesStatus answers in loadOutLineStatusResult. Opening a question page puts a list
 * back into CommonExam.mExamData and starts that page with NEED_FINISH; a RESULT_OK reply closes
 * this report too.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.ExamPaperRecordVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordVo;
import com.draremex.academy.exam.net.bean.OutlinesStatusVo;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ChartUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.MyChartView;
import com.draremex.academy.view.RiseNumberTextView;
import com.draremex.academy.view.custom.CustomScrollView;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.List;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.ExceptionLogger;
import com.github.mikephil.charting.data.LineData;

/**
 * 所有考试结束后显示的报告页面
 */
public class ExamReportActivity extends BaseRemindExamReportActivity {

	/**
	 * Taken from CommonExam.mExamData in beforeInit and may be null, in which case the circle
	 * chart and counts are skipped.
	 */
	private ArrayList<ExamQuestionVo> mExamData;
	/**
	 * Read as two values passed to the timeFormat1 string, and used only when the array has more
	 * than one element.
	 */
	private int[] examTime;
	String mExamTitle;
	/**
	 * These counters are floats so the ratios built from them divide without integer truncation.
	 * initCircleChart adds to them and never resets them.
	 */
	float totalAnsweredCount;
	float rightCount;
	float wrongCount;
	@BindView(R.id.tv_total_count)
	TextView tv_total_count;
	@BindView(R.id.tv_do_count)
	RiseNumberTextView tv_do_count;
	@BindView(R.id.rl_circle)
	RelativeLayout rl_circle;
	@BindView(R.id.tv_exam_time)
	TextView tv_exam_time;
	@BindView(R.id.tv_right_rate)
	TextView tv_right_rate;
	@BindView(R.id.tv_avg_right_rate)
	TextView tv_avg_right_rate;
	@BindView(R.id.ll_answer_sheet_wrapper)
	LinearLayout ll_answer_sheet_wrapper;
	@BindView(R.id.ll_tree_wrapper)
	LinearLayout ll_tree_wrapper;
	@BindView(R.id.tv_do_next)
	TextView tv_do_next;
	@BindView(R.id.right_rate_chart)
	LineChart right_rate_chart;
	@BindView(R.id.ll_right_rate_chart)
	LinearLayout ll_right_rate_chart;
	/**
	 * Two slices for the circle chart: objective/subjective score shares for OE/ST papers,
	 * right/wrong shares otherwise.
	 */
	float[] proportion;
	int[] mColors;
	List<Entry> rightRateList;
	@BindView(R.id.rg_answer_sheet)
	RadioGroup rg_answer_sheet;
	@BindView(R.id.tv_wrong_analysis)
	TextView tv_wrong_analysis;
	@BindView(R.id.tv_all_analysis)
	TextView tv_all_analysis;
	/**
	 * Static, so a single list is shared by every instance. initWrongList clears and refills it
	 * instead of replacing it, and the wrong-analysis click hands it over through
	 * CommonExam.mExamData.
	 */
	public static ArrayList<ExamQuestionVo> mWrongExamData;
	int mBusinessId;
	private int mSubjectId;

	@BindView(R.id.area_res_tag)
	LinearLayout mAreaResTag;

	// oe_st扩展
	@BindView(R.id.ll_avg_right_rate)
	LinearLayout ll_avg_right_rate;
	@BindView(R.id.avg_right_rate_divider)
	View avg_right_rate_divider;

	// oe的意见反馈区
	@BindView(R.id.area_feed_back)
	FrameLayout mAreaFeedBack;

	// 相关提示文字
	@BindView(R.id.center_tip)
	TextView mCenterTip;
	@BindView(R.id.left_tip)
	TextView mLeftTip;
	@BindView(R.id.feedback_tip)
	TextView mFeedbackTip;
	@BindView(R.id.chart_label)
	TextView mChartLabel;

	// 是否包含主观题
	private boolean mContainsSubjectiveOnes;
	// 是否包含客观题
	private boolean mContainsObjectiveOnes;

	/** 整个界面的滚动视图 */
	@BindView(R.id.scroll_content)
	CustomScrollView mScrollView;
	/**
	 * Created in initAnswerSheet; the radio group listener calls into it, so it must exist before
	 * a tab is switched.
	 */
	AnswerSheetView answerSheetView;
	/**
	 * Set only for type 101 in initData; when it is null the next button is hidden and its click
	 * does nothing.
	 */
	private ExamOutlineTreeVo mNextNode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_report);

	}

	private Intent receiveIntent;

	@Override
	protected void beforeInit() {
		super.beforeInit();
		// The static browse flag is switched on here and again before each jump to a question
		// page.
		CommonExam.isBroswerMode = true;
		receiveIntent = this.getIntent();
		examTime = receiveIntent.getIntArrayExtra("EXAM_TIME");
		mExamTitle = receiveIntent.getStringExtra("EXAM_TITLE");
		mBusinessId = receiveIntent.getIntExtra("BUSINESS_ID", 0);
		mSubjectId = receiveIntent.getIntExtra("SUBJECT_ID", 0);
		// The report takes over the list and clears the static field, so the next exam starts with
		// null instead of this report's questions.
		mExamData = CommonExam.mExamData;
		CommonExam.mExamData = null; // 清除本地变量，下次再考试的时候至为空
		/********************* 处理无网络下考试的考试统计 *******************************/
		if (!NetWorkUtils.isNetworkConnected(getActivity()) &&
				CommonExam.mExamType == 101) {
			CommonExam.saveStatisticsToOutLine(mExamData, CommonExam.mCurrentOutline);
		}
	}

	@Override
	protected void initViews() {

		super.initViews();
		header.setCenterText("答题报告");
		header.setLeftIcon(R.drawable.title_close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		// The right-hand redo button is added only for type 101.
		if (CommonExam.mExamType == 101) {
			header.setRightText("再做一遍", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CommonExam.mExamType == 101) {
						CommonExam.doExam(getActivity(), mBusinessId, mExamTitle);
					}
					else if (CommonExam.mExamType == 200) {
						CommonExam.doSmartTest(getActivity());
					}
					finish();
				}
			});
		}

		// 整个界面滚动监听事件
		mScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {

			@Override
			public void onScroll(int newX, int newY, int oldX, int oldY) {
				// The header divider shows once the content has scrolled away from the top, and
				// the reminder is refreshed on every scroll.
				header.setLineVisible(newY > 0);
				showAndRefreshRemind();
			}
		});

		// Both flags must be set before initCircleChart, which passes them to MyChartView, and
		// before isWaitingForFeedback reads mContainsSubjectiveOnes.
		mContainsSubjectiveOnes = CommonExam.containsSubjectiveItems(mExamData);
		mContainsObjectiveOnes = CommonExam.containsObjectiveItems(mExamData);
		// initCircleChart fills rightCount, which initExamStatisticsSection then divides, so these
		// two calls must keep this order.
		initCircleChart();
		initExamStatisticsSection();
		initRightRatChart();
		initExpandableList();
		initAnswerSheet();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Type 101 gets a do-next-section action; every other type gets a redo action.
		if (CommonExam.mExamType == 101) {
			tv_do_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mNextNode != null) {
						AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "报告页_做下一节");
						CommonExam.doExam(getActivity(), mNextNode);
						finish();
					}
				}
			});
		} else {
			tv_do_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "报告页_再做一次");
					// For OE/ST types a new attempt starts only when mCurPaperVo is set and the
					// type is 1025 or 1023. Otherwise nothing is launched, but the report still
					// finishes.
					if (CommonExam.isOeOrStExamType()) {
						if (CommonExam.mCurPaperVo != null) {
							if (CommonExam.mExamType == 1025) {
								CommonExam.doSimulation(getActivity(), mBusinessId, mExamTitle,mSubjectId);
							} else if (CommonExam.mExamType == 1023) {
								CommonExam.doTrueExam(getActivity(), mBusinessId, mExamTitle, CommonExam.isPracticeMode,mSubjectId);
							}
						}
					} else if (CommonExam.mExamType == 200) {
						CommonExam.doSmartTest(getActivity());
					} else if (CommonExam.mExamType == 103) {
						CommonExam.doVodTest(getActivity(), mBusinessId,mSubjectId, mExamTitle);
					} else if (CommonExam.mExamType == 120) {
						CommonExam.doOutlineExamAgain(getActivity(), mBusinessId, mExamTitle, mSubjectId,mSharedSession.getCategoryId());
					} else if(CommonExam.mExamType == 111) {
                        CommonLive.toLiveTestActivity(getActivity(),mBusinessId, mSubjectId, mExamTitle);
                    }
					// Runs after every branch, so the report closes even when no exam was started.
					finish();
				}
			});
		}
		tv_all_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All-analysis starts at the first question, index 0.
				setSelectPage(0);
			}
		});
		tv_wrong_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty wrong list shows a toast instead of opening a page.
				if (ListUtils.isNotEmpty(mWrongExamData)) {
					CommonExam.isBroswerMode = true;
					Intent intent = null;
					// Same type-to-activity mapping as setSelectPage; unlisted types fall back to
					// ExamActivity.
					switch (CommonExam.mExamType) {
					case 103:
					case 111:
						intent = new Intent(ExamReportActivity.this , ExamVodTestActivity.class);
						break;
					case 120:
						intent = new Intent(ExamReportActivity.this , ExamOutlineTrainActivity.class);
						break;
					case 1025:
					case 1023:
						intent = new Intent(ExamReportActivity.this , ExamChapterActivity.class);
						break;
					default:
						intent = new Intent(ExamReportActivity.this , ExamActivity.class);
						break;
					}
					intent.putExtra("BUSINESS_ID", mBusinessId);
					intent.putExtra("EXAM_TITLE", mExamTitle);
					intent.putExtra("EXAM_REPORT_MODE",
							CommonExam.ExamReportMode.WrongAnalysis);
					// The next page reads its questions from the static field, so it sees only the
					// wrong ones.
					CommonExam.mExamData = mWrongExamData;
					toActivityForResult(intent, NEED_FINISH);
				} else {
					showNotifyToast("你本次没有答错的试题");
				}
			}
		});

		rg_answer_sheet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The same data is regrouped: true groups the sheet by question type, false by
				// difficulty.
				if (checkedId == R.id.rb_answer_sheet_type) {
					AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "_报告页_答题卡_类型点击");
					answerSheetView.setExamData(mExamData, true);
				} else if (checkedId == R.id.rb_answer_sheet_difficulty) {
					AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "_报告页_答题卡_难度点击");
					answerSheetView.setExamData(mExamData, false);
				}
			}
		});

	}
	
	/**
	 * Reuses the static list and clears it first so entries from an earlier report don't remain.
	 * Only questions whose state is WRONG are kept; null questions, null statistics, NOT_DONE and
	 * CORRECT are skipped.
	 */
	private void initWrongList() {
		if (mWrongExamData != null) {
			mWrongExamData.clear();
		} else {
			mWrongExamData = new ArrayList<ExamQuestionVo>();
		}
		if (mExamData != null) {
			for (ExamQuestionVo examQuestionVo : mExamData) {
				if (examQuestionVo != null) {
					ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
					if (examQuestionStatisticVo != null
							&& examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.WRONG) {
						mWrongExamData.add(examQuestionVo);
					}
				}
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Type 101 looks up the next outline node; OE/ST types switch the button to the once-more
		// text and may lock it while waiting for feedback.
		if (CommonExam.mExamType == 101) {
			mNextNode = CommonExam.findNext();
			if (mNextNode == null) {
				tv_do_next.setVisibility(View.GONE);
			}
		} else if (CommonExam.isOeOrStExamType()) {
			tv_do_next.setText(R.string.oe_st_report_once_more);
			// While subjective answers await feedback, the redo button is disabled and the
			// feedback area with its HTML tip is shown.
			if (isWaitingForFeedback()) {
				tv_do_next.setEnabled(false);
				mAreaFeedBack.setVisibility(View.VISIBLE);
				mFeedbackTip.setText(Html.fromHtml(getString(R.string.oe_st_report_to_feedback_tip)));
			}
		}
		else if (CommonExam.mExamType == 200) {
			tv_do_next.setText("继续练习");
		}
		else {
			tv_do_next.setText("再做一遍");
		}
		// Built last, after the button state is decided.
		initWrongList();
	}

	/**
	 * 初始化圆形报表
	 */
	private void initCircleChart() {
		// Counts questions with statistics and a state other than NOT_DONE. For example, 10
		// questions with 6 CORRECT, 3 WRONG and 1 NOT_DONE give totalAnsweredCount 9, rightCount 6
		// and wrongCount 3. Any other state counts as answered but lands in neither bucket.
		if (mExamData != null) {
			for (int i = 0; i < mExamData.size(); i++) {
				ExamQuestionVo examQuestionVo = mExamData.get(i);
				if (examQuestionVo != null) {
					ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo
							.getExamQuestionStatisticVo();
					if (examQuestionStatisticVo != null
							&& examQuestionStatisticVo.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {
						totalAnsweredCount++;
						if (examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.CORRECT) {
							rightCount++;
						} else if (examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.WRONG) {
							wrongCount++;
						}
					}
				}
			}
			proportion = new float[2];
			mColors = new int[2];
			MyChartView circleChart = null;
			if (CommonExam.isOeOrStExamType()) {
				// Without a paper report the method returns before any chart is added or the
				// number animation starts.
				if (CommonExam.mPaperReport == null) { return; }
				int commenRate = CommonExam.mPaperReport.getPaperScore();
				// Shares are taken against the paper's full score. For example, a paper score of
				// 100 with objective 40 and subjective 25 gives 0.4 and 0.25. A score of zero or
				// below sets both to 0 and avoids the division.
				if (commenRate > 0) {
					proportion[0] = ((float) CommonExam.mPaperReport.getObjectiveScore() / (float) commenRate);
					proportion[1] = (float) CommonExam.mPaperReport.getSubjectiveScore() / (float) commenRate;
				} else {
					proportion[0] = 0;
					proportion[1] = 0;
				}
				// If either share is negative, both are zeroed together so the chart never shows a
				// single negative slice.
				if (proportion[0] < 0 || proportion[1] < 0) {
					proportion[0] = 0;
					proportion[1] = 0;
				}
				mColors[0] = getResources().getColor(R.color.objectiveColor);
				mColors[1] = getResources().getColor(R.color.subjectiveColor);
				int[] textArr = {CommonExam.mPaperReport.getObjectiveScore(),CommonExam.mPaperReport.getSubjectiveScore()};
				// The slice labels follow the same rule: one negative score zeroes both.
				if (textArr[0]<0 || textArr[1]<0) {
					textArr[0] = 0;
					textArr[1] = 0;
				}
				circleChart = new MyChartView(getActivity(), proportion, new String[] {
						getString(R.string.oe_st_report_objective), getString(R.string.oe_st_report_subjective)}, 
						mColors, new String[] {textArr[0]+"",textArr[1]+""},CommonExam.mExamType,mContainsSubjectiveOnes,mContainsObjectiveOnes);
				// 总分
				tv_total_count.setText(getString(R.string.oe_st_report_score));
				// The total uses the raw scores without the clamping above. Totals over 75 animate
				// for 1500 ms, others for 1000 ms.
				int totalScore = CommonExam.mPaperReport.getObjectiveScore() + CommonExam.mPaperReport.getSubjectiveScore();
				tv_do_count.withNumber(totalScore);
				tv_do_count.setDuration(totalScore > 75 ? 1500: 1000);
			} else {
				// 显示做对、做错比例
				if (ListUtils.isNotEmpty(mExamData)) {
					// Divides by every question, unanswered ones included. With 10 questions, 6
					// right and 3 wrong, this gives 0.6 and 0.3, and the missing 0.1 is left out
					// of the chart.
					proportion[0] = rightCount / (float) mExamData.size();
					proportion[1] = wrongCount / (float) mExamData.size();
				} else {
					proportion[0] = 0;
					proportion[1] = 0;
				}
				mColors[0] = getResources().getColor(R.color.green);
				mColors[1] = getResources().getColor(R.color.red);
				circleChart = new MyChartView(getActivity(), proportion, new String[] {"做对", "做错" }, 
						mColors, new String[] {(int) rightCount+"",(int) wrongCount+""},CommonExam.mExamType);
				// 总数
				tv_total_count.setText(String.format(getString(R.string.exam_report_total_count),mExamData.size()));
				tv_do_count.withNumber((int) totalAnsweredCount);
				tv_do_count.setDuration(2000);
			}
			// The chart is centered in rl_circle and then both animations are started.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			circleChart.setLayoutParams(layoutParams);
			rl_circle.addView(circleChart);
			circleChart.start();
			tv_do_count.start();
		}
	}
	
	/**
	 * 初始化用时和正确率
	 */
	private void initExamStatisticsSection() {
		// Only the first two elements are formatted; a shorter or null array leaves the time text
		// unchanged.
		if (examTime != null && examTime.length > 1) {
			tv_exam_time.setText(String.format(getString(R.string.timeFormat1), examTime[0], examTime[1]));
		}
		if (!CommonExam.isOeOrStExamType()) {
			if (!ListUtils.isEmpty(mExamData)) {
				// The right rate is computed against objective questions only, as rightCount /
				// count. For example, 6 right of 8 objective gives 0.75 before convertRate and
				// formatePercent. A count of 0 shows "0%" instead of dividing by zero.
				int subjectCount = CommonExam.removeSubjectQuestion(mExamData).size();//减去主观题目数后的(一般就是客观题的数量)
				tv_right_rate.setText(subjectCount == 0 ? "0%" : (StringUtils.formatePercent(CommonUtils.convertRate(rightCount/ subjectCount))));
			}
		}
		
		// oe的“战胜客户率”与“平均分”
		if (CommonExam.isOeOrStExamType() && CommonExam.mPaperReport != null) {
			// The defeat rate arrives as a string. If it does not parse, the exception is logged
			// and the rate text keeps its previous value.
			try {
				tv_right_rate.setText(StringUtils.formatePercent(Float.parseFloat(CommonExam.mPaperReport.getDefeatRate())));
			} catch (NumberFormatException ex) {
				ExceptionLogger.log(ex);
			}
			mLeftTip.setText(R.string.oe_st_report_defeating_rate);
			tv_avg_right_rate.setText(StringUtils.miniTail(CommonExam.mPaperReport.getAvgScore() + "分"));
			mCenterTip.setText(R.string.oe_st_report_avg_score);
		} else if (CommonExam.mExamType == 200) {
    		hideAvgRate();
    	} else {
			if (CommonExam.mExamReport != null) {
				// A negative average correct rate is shown as 0.
				int avgCorrectRate = CommonExam.mExamReport.getAvgCorrectRate() < 0 ? 0 : CommonExam.mExamReport.getAvgCorrectRate();
				tv_avg_right_rate.setText(StringUtils.formatePercent(avgCorrectRate));
			}
		}
	}

	/**
	 * 初始化正确率图表
	 */
	private void initRightRatChart() {
		// Type 200 only hides the chart section; the data below is still built.
		if (CommonExam.mExamType == 200) {
			ll_right_rate_chart.setVisibility(View.GONE);
		}
		List<ExamRecordVo> examRecordVos = null;
		if (CommonExam.isOeOrStExamType()) {
			if (CommonExam.mPaperReport != null) {
				examRecordVos = CommonExam.mPaperReport.getExamRecordVos();
				mChartLabel.setText(R.string.oe_st_report_chart_label);
			} else { return; }
		} else {
			if (CommonExam.mExamReport == null) { return; }
			examRecordVos = CommonExam.mExamReport.getExamRecordVos();
		}
		if (!ListUtils.isEmpty(examRecordVos)) {
			rightRateList = new ArrayList<Entry>();
			// Only the first three records get an x-axis label. With fewer than three records, the
			// remaining slots stay null.
			String[] xAxis = new String[3];
			for (int i = 0; i < examRecordVos.size(); i++) {
				ExamRecordVo record = examRecordVos.get(i);
				if (CommonExam.isOeOrStExamType()) {
					int score = record.getScore();
					// Scores at the edges are nudged inward: 0 becomes 1 and 150 becomes 149,
					// while a score like 80 is unchanged.
					if (score == 0) {
						score++;
					} else if (score == 150) {
						score--;
					}
					rightRateList.add(new Entry(i, score));
				} else {
					int rate = CommonUtils.convertRate(record.getCorrectRate());
					// Rates get the same nudge: 0 becomes 1 and 100 becomes 99, which keeps points
					// off the chart's extremes.
					if (rate == 0) {
						rate++;
					} else if (rate == 100) {
						rate--;
					}
					rightRateList.add(new Entry(i, rate));
				}
				if (i < 3) {
					xAxis[i] = record.getRecordDate();
				}
			}
			LineDataSet dataSet = new LineDataSet(rightRateList, "rightRate");
			LineData lineData = new LineData(dataSet);
			right_rate_chart.setData(lineData);
			// 填充数据
			ChartUtils.setExamReportChart(dataSet, right_rate_chart, xAxis);
		}
	}

	// 章节列表
	private void initExpandableList() {
		// With outline children present, their ids are collected and a status request is started,
		// and the tree is built later in loadOutLineStatusResult. Otherwise the resource tag area
		// is hidden.
		ExamOutlineTreeVo outlineTree = null;
		if (CommonExam.isOeOrStExamType()) {
			if (CommonExam.mPaperReport == null) { return; }
			outlineTree = CommonExam.mPaperReport.getOutlineTreeVo();
		} else if (CommonExam.mExamReport != null) {
			outlineTree = CommonExam.mExamReport.getOutlineTreeVo();
		}
		if (outlineTree != null && !ListUtils.isEmpty(outlineTree.getChildren())) {
			// 用于做每个知识点的正确率统计查询用的
			ArrayList<Integer> outlineIds = new ArrayList<Integer>();
			CommonExam.obtainExamOutlineIds(outlineTree, outlineIds);
			loadOutlinesStatus(outlineIds);			
		} else {
			mAreaResTag.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs whether or not the request succeeded. The outline tree is read again from the current
	 * report because it is not stored between the two methods.
	 */
	@Override
	protected void loadOutLineStatusResult(boolean success,
			List<OutlinesStatusVo> outlinesStatusVos) {
		super.loadOutLineStatusResult(success,outlinesStatusVos);
		ExamOutlineTreeVo outlineTree = null;
		if (CommonExam.isOeOrStExamType()) {
			if (CommonExam.mPaperReport == null) { return; }
			outlineTree = CommonExam.mPaperReport.getOutlineTreeVo();
		} else if (CommonExam.mExamReport != null) {
			outlineTree = CommonExam.mExamReport.getOutlineTreeVo();
		}
		
		// The statuses from the request are turned into the per-node data passed to
		// getExamReportNode.
		SparseArray<Integer> outlineStatus = getShowOutlines(outlinesStatusVos);
		TreeNode node = CommonExam.getExamReportNode(getActivity(), outlineTree, outlineStatus);
		// 树形图
		AndroidTreeView treeDialog = new AndroidTreeView(getActivity(), node);
		// Each call adds a new tree view to the wrapper.
		ll_tree_wrapper.addView(treeDialog.getView());
		// 显示提示
		showAndRefreshRemind(node);
		// 设置树节点展开与收起时的提示监听
		setTreeNodeExpandOrCollapseRemind(treeDialog);
	}

	/**
	 * Starts with the one-argument setExamData; a tapped cell opens that question's page.
	 */
	private void initAnswerSheet() {
		answerSheetView = new AnswerSheetView(getActivity());
		answerSheetView.setExamData(mExamData);
		answerSheetView.setOnActionListenner(new AnswerSheetView.OnActionListenner() {

			@Override
			public void onItemClick(int position) {
				setSelectPage(position);
			}
		});
		answerSheetView.setRootBackgroundRes(R.color.transparent);
		ll_answer_sheet_wrapper.addView(answerSheetView);
	}

	/** 跳转至单个试题页面 */
	private void setSelectPage(int mSelectedPage) {
		AnalyzeUtils.event("答题卡_题目跳转");
		CommonExam.isBroswerMode = true;
		CommonExam.mSelectedPage = mSelectedPage;
		Intent intent = null;
		switch (CommonExam.mExamType) {
		case 103:
			intent = new Intent(this, ExamVodTestActivity.class);
			break;
		case 111:
			intent = new Intent(this, ExamVodTestActivity.class);
			break;
		case 120:
			intent = new Intent(this, ExamOutlineTrainActivity.class);
			break;
		case 1025:
		case 1023:
			intent = new Intent(this, ExamChapterActivity.class);
			break;
		default:
			intent = new Intent(this, ExamActivity.class);
			break;
		}
		if (!TextUtils.isEmpty(mExamTitle))
			intent.putExtra("EXAM_TITLE", mExamTitle);
		intent.putExtra("BUSINESS_ID", mBusinessId);
		intent.putExtra("EXAM_REPORT_MODE",
				CommonExam.ExamReportMode.AllAnalysis);
		CommonExam.mExamData = mExamData;
		toActivityForResult(intent, NEED_FINISH);
	}

	/**
	 * Both the close icon and the back key finish without passing a result.
	 */
	private void back() {
		finish();
	}

	/**
	 * 是否在等待主观题批改反馈
	 */
	private boolean isWaitingForFeedback() {
		return CommonExam.mExamType == 1025
				&& CommonExam.mPaperReport != null
				&& CommonExam.mPaperReport.isNeedCorrected()
				&& (CommonExam.mPaperReport.getPaperStatus() == ExamPaperRecordVo.PaperStatus.TO_FEEDBACK
						|| CommonExam.mPaperReport.getPaperStatus() == ExamPaperRecordVo.PaperStatus.TO_SENSOR || CommonExam.mPaperReport
						.getPaperStatus() == ExamPaperRecordVo.PaperStatus.SENSOR_FAILED)
				&& mContainsSubjectiveOnes;
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Hides the average-rate block together with its divider so no lone separator remains.
	 */
	private void hideAvgRate() {
		ll_avg_right_rate.setVisibility(View.GONE);
		avg_right_rate_divider.setVisibility(View.GONE);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Request code for every question page opened from here.
	 */
	private static final int NEED_FINISH = 25231;
	/** 接收再做一次返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK reply from a question page closes this report as well; any other result
		// keeps it open.
		if (requestCode == NEED_FINISH && resultCode == RESULT_OK) {
			finish();
		}
	}

}
