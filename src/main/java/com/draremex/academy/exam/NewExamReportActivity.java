/*
 * Shows the report screen after an exam attempt. It takes the answered question list from the
 * shared `CommonExam.mExamData` hand-off and reads title, business, subject and time values from
 * the intent. `initViews` tallies the answer states into the counter fields, then draws a circle
 * chart with an animated number, the time and rate figures, a trend line chart, an outline tree
 * and an answer sheet. Buttons open analysis screens in browse mode, passing a question list back
 * through `CommonExam.mExamData`. Those screens are started with `NEED_FINISH`, and a `RESULT_OK`
 * reply closes this report too.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.databean.ExamPaperEntity;
import com.draremex.academy.databean.ExamPaperStatisticVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamRecordReportVo;
import com.draremex.academy.databean.NewExamTrendVo;
import com.draremex.academy.exam.net.bean.OutlinesStatusVo;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetPaperByPaperIdRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ChartUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.MyChartView;
import com.draremex.academy.view.RiseNumberTextView;
import com.draremex.academy.view.custom.CustomScrollView;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.github.mikephil.charting.data.LineDataSet;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.github.mikephil.charting.data.LineData;

public class NewExamReportActivity extends BaseRemindExamReportActivity {
	
	@BindView(R.id.rl_circle) RelativeLayout rl_circle;
	@BindView(R.id.tv_all_count) TextView tv_total_count;
	@BindView(R.id.tv_do_count) RiseNumberTextView tv_do_count;
	@BindView(R.id.tv_exam_time) TextView tv_exam_time;
	@BindView(R.id.tv_right_rate) TextView tv_right_rate;
	@BindView(R.id.tv_avg_right_rate) TextView tv_avg_right_rate;
	@BindView(R.id.scrollView) CustomScrollView mScrollView;
	@BindView(R.id.tv_do_next) TextView tv_do_next;
	@BindView(R.id.tv_all_analysis) TextView tv_all_analysis;
	@BindView(R.id.tv_wrong_analysis) TextView tv_wrong_analysis;
	@BindView(R.id.ll_answer_sheet_wrapper) LinearLayout ll_answer_sheet_wrapper;
	@BindView(R.id.rg_answer_sheet) RadioGroup rg_answer_sheet;
	@BindView(R.id.ll_tree_wrapper) LinearLayout ll_tree_wrapper;
	@BindView(R.id.right_rate_chart) LineChart right_rate_chart;
	@BindView(R.id.ll_right_rate_chart) LinearLayout ll_right_rate_chart;
	@BindView(R.id.area_feed_back)FrameLayout mAreaFeedBack;
	@BindView(R.id.txt_feedback_tip) TextView mFeedbackTip;
	@BindView(R.id.chart_label) TextView mChartLabel;
	@BindView(R.id.area_res_tag) LinearLayout mAreaResTag;
	@BindView(R.id.ll_avg_right_rate) LinearLayout ll_avg_right_rate;
	@BindView(R.id.avg_right_rate_divider) View avg_right_rate_divider;
	@BindView(R.id.txt_center_tip) TextView mCenterTip;
	@BindView(R.id.txt_left_tip) TextView mLeftTip;


	/**
	 * Trend points built in initRightRatChart. The x value is each trend item's `getNo()` and the
	 * y value is its `getNumber()`.
	 */
	List<Entry> rightRateList;
	
	/**
	 * Static, so it outlives this activity. initWrongList clears and refills it in place, and the
	 * wrong-analysis button hands it to the next screen.
	 */
	public static ArrayList<ExamQuestionVo> mWrongExamData;
	
	int mBusinessId;
	private boolean mContainsSubjectiveOnes; //包含主观题
	private boolean mContainsObjectiveOnes; //包含客观题
	private int mSubjectId;
	String mExamTitle;
	AnswerSheetView answerSheetView;
	/**
	 * Request code for every analysis screen opened from here. onActivityResult finishes the
	 * report when such a screen returns `RESULT_OK`.
	 */
	private static final int NEED_FINISH = 25231;
	
	private Intent receiveIntent; //接收到的intent
	/**
	 * Local copy of the shared question list. All counts, the answer sheet and both analysis
	 * entries read it.
	 */
	private ArrayList<ExamQuestionVo> mExamData;
	/**
	 * Only the first two elements are shown, through the `timeFormat1` string. A null array or one
	 * shorter than two leaves the time text as laid out.
	 */
	private int[] examTime;

	/**
	 * Next outline for type 101, looked up in initData. When it is null the "do next" button is
	 * hidden and its click does nothing.
	 */
	private ExamOutlineTreeVo mNextNode;
	/**
	 * These counters are floats so that the later divisions give fractions. For example, 3 right
	 * out of 4 gives 0.75 instead of the integer 0.
	 */
	float totalAnsweredCount = 0;
	float rightCount = 0;
	float wrongCount = 0;
	
	/**
	 * Two-slot arrays. Slot 0 holds correct answers (or the objective score) and slot 1 holds
	 * wrong answers (or the subjective score).
	 */
	int[] mColors;
	float[] proportion;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_report);
    }
	
	@Override
	protected void beforeInit() {
		super.beforeInit();
		// Sets the shared browse flag before any question screen is opened from the report.
		CommonExam.isBroswerMode = true;
		receiveIntent = getIntent();
		examTime = receiveIntent
				.getIntArrayExtra("EXAM_TIME");
		mExamTitle = receiveIntent.getStringExtra("EXAM_TITLE");
		mBusinessId = receiveIntent.getIntExtra("BUSINESS_ID", 0);
		mSubjectId = receiveIntent.getIntExtra("SUBJECT_ID", 0);
		// Takes the shared list and then clears the static field. Later screens receive a list
		// only when this class puts one back before starting them.
		mExamData = CommonExam.mExamData;
		CommonExam.mExamData = null;

		//无网络时 保存做题记录
		if (!NetWorkUtils.isNetworkConnected(getActivity()) && CommonExam.mExamType == 101) {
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
		
		// The header "redo" action exists only for type 101. The click re-checks the type, then
		// always closes this report.
		if (CommonExam.mExamType == 101) {
			header.setRightText("再做一遍", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (CommonExam.mExamType == 101) {
						CommonExam.doExam(getActivity(), mBusinessId, mExamTitle);
					}
					finish();
				}
			});
		}

		mScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				header.setLineVisible(t > 0);
			}
		});
		
		// Computed before the chart because the score-based MyChartView takes both flags.
		// isWaitingForFeedback also reads the subjective flag.
		mContainsSubjectiveOnes = CommonExam.containsSubjectiveItems(mExamData);
		mContainsObjectiveOnes = CommonExam.containsObjectiveItems(mExamData);

		// All sections share one try block. An exception in one builder is logged and skips the
		// builders after it instead of ending the activity.
		try {
			initCircleChart();
			initExamStatisticsSection();
			initRightRatChart();
			initExpandableList();
			initAnswerSheet();
		} catch (Exception e) {
			unnamed.ExceptionLogger.log(e);
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// For type 101 the button opens the next outline. Otherwise only the OE/ST types with a
		// current paper fetch that paper again. Any other type only logs the click event.
		if (CommonExam.mExamType == 101) {
			tv_do_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mNextNode != null){
						AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "报告页_做下一节");
						CommonExam.doExam(getActivity(),mNextNode);
						finish();
					}
				}
			});
		} else {
			tv_do_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "报告页_再做一次");
					if (CommonExam.isOeOrStExamType()&&CommonExam.mCurPaperVo!=null) {
						ExamPaperEntity paper = CommonExam.mCurPaperVo;
						getPaper(paper.getPaperId());

					}

				}
			});
		}
		
		tv_all_analysis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelectPage(0);
			}
		});
		
		tv_wrong_analysis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens only when at least one wrong question exists. The screen is chosen by exam
				// type, and type 103 has no case here, so it falls to `ExamActivity`.
				if (ListUtils.isNotEmpty(mWrongExamData)) {
					CommonExam.isBroswerMode = true;
					Intent i = null;
					switch (CommonExam.mExamType) {
					case 101:
						i = new Intent(NewExamReportActivity.this, ExamChapterTrainActivity.class);					
						break;
					case 1023:
					case 1025:
						i = new Intent(NewExamReportActivity.this, ExamChapterActivity.class);					
						break;
					default:
						i = new Intent(NewExamReportActivity.this, ExamActivity.class);				
						break;
					}
					i.putExtra("BUSINESS_ID", mBusinessId);
					i.putExtra("EXAM_TITLE", mExamTitle);
					i.putExtra("EXAM_REPORT_MODE", CommonExam.ExamReportMode.WrongAnalysis);
					// The wrong list travels through the static field, because the intent carries
					// only IDs, the title and the report mode.
					CommonExam.mExamData = mWrongExamData;
					toActivityForResult(i, NEED_FINISH);
				} else {
					showNotifyToast("你本次没有答错的试题");
				}
			}
		});
		
		rg_answer_sheet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The type radio button calls `setExamData` with `true` and the difficulty button
				// calls it with `false`. The shown code passes that flag without naming what it
				// switches.
				if (checkedId == R.id.rb_answer_sheet_type) {
					AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "_报告页_答题卡_类型点击");
					answerSheetView.setExamData(mExamData, true);
				} else if (checkedId == R.id.rb_answer_sheet_difficulty) {
					AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType) + "_报告页_答题卡_难度点击");
					answerSheetView.setExamData(mExamData, false);
				}
			}
		});
		
		// This scroll listener also calls `showAndRefreshRemind` on every scroll, besides toggling
		// the header line at any offset above zero.
		mScrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {

			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				header.setLineVisible(t > 0);
				showAndRefreshRemind();
			}
		});
	}
	
	/**
	 * Rebuilds the wrong list from `mExamData`. Null items and items without statistics are
	 * skipped, and only the WRONG state is kept, so a null `mExamData` leaves the list empty.
	 */
	private void initWrongList() {
		if (mWrongExamData != null) {
			mWrongExamData.clear();
		} else {
			mWrongExamData = new ArrayList<ExamQuestionVo>();
		}
		if (mExamData != null) {
			for (ExamQuestionVo item : mExamData) {
				if (item == null) {
					continue;
				}
				ExamQuestionStatisticVo statisticVo = item.getExamQuestionStatisticVo();
				if (statisticVo == null) {
					continue;
				}
				if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.WRONG) {
					mWrongExamData.add(item);
				}
			}
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Type 101 looks for a following outline. The OE/ST types relabel the button and may lock
		// it while feedback is pending. All other types show "redo".
		if (CommonExam.mExamType == 101) {
			mNextNode = CommonExam.findNext();
			if (mNextNode == null) {
				tv_do_next.setVisibility(View.GONE);
			}
		} else if (CommonExam.isOeOrStExamType()) {
			tv_do_next.setText(R.string.oe_st_report_once_more);
			// While a subjective check is pending, redo is disabled and the feedback area is shown
			// with the HTML tip.
			if (isWaitingForFeedback()) {
				tv_do_next.setEnabled(false);
				mAreaFeedBack.setVisibility(View.VISIBLE);
				mFeedbackTip.setText(Html.fromHtml(getString(R.string.oe_st_report_to_feedback_tip)));
			}
		} else {
			tv_do_next.setText("再做一遍");
		}
		initWrongList();
	}

	/**
	 * Tallies the answer states and then builds the circle chart. `totalAnsweredCount` counts
	 * every state other than NOT_DONE, so it may include states that are neither correct nor
	 * wrong.
	 */
	private void initCircleChart() {
		if (mExamData != null) {
			//统计做题状态
			for (int i = 0; i < mExamData.size(); i++) {
				ExamQuestionVo item = mExamData.get(i);
				if (item == null) {
					continue;
				}
				ExamQuestionStatisticVo statisticVo = item.getExamQuestionStatisticVo();
				if (statisticVo == null) {
					continue;
				}
				if (statisticVo.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {
					totalAnsweredCount ++;
				}
				if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.CORRECT) {
					rightCount ++;
				} else if (statisticVo.getDoState() == ExamQuestionStatisticVo.DoState.WRONG) {
					wrongCount ++;
				}
			}

			proportion = new float[2];
			mColors = new int[2];

			MyChartView chartView = null;
			// Slices are score shares of the paper score. For a 100-point paper with 30 objective
			// and 45 subjective points, the slices are 0.30 and 0.45. With no paper report the
			// method returns before adding the chart or starting the number.
			if (CommonExam.isOeOrStExamType()) {
				if(CommonExam.mPaperReport == null) return;
				int totalScore = CommonExam.mPaperReport.getPaperScore();
				if(totalScore > 0){
					proportion[0] = (float) CommonExam.mPaperReport.getObjectiveScore()/totalScore;
					proportion[1] = (float) CommonExam.mPaperReport.getSubjectiveScore()/totalScore;
				}else{
					proportion[0] = 0.0f;
					proportion[1] = 0.0f;
				}
				// A negative share in either slot zeroes both slots, so the chart never gets a
				// negative slice.
				if(proportion[0] < 0 || proportion[1] < 0){
					proportion[0] = 0.0f;
					proportion[1] = 0.0f;
				}
				mColors[0] = getResources().getColor(R.color.objectiveColor);
				mColors[1] = getResources().getColor(R.color.subjectiveColor);
				int[] scores = {CommonExam.mPaperReport.getObjectiveScore(),CommonExam.mPaperReport.getSubjectiveScore()};
				if(scores[0] < 0 || scores[1] < 0){
					scores[0] = 0;
					scores[1] = 0;
				}
				chartView = new MyChartView(getActivity(), proportion, new String[]{getString(R.string.oe_st_report_objective),getString( R.string.oe_st_report_subjective)}, mColors, new String[]{scores[0]+"",scores[1]+""}, CommonExam.mExamType, mContainsSubjectiveOnes, mContainsObjectiveOnes);
				tv_total_count.setText(getString(R.string.oe_st_report_score));
				int score = CommonExam.mPaperReport.getObjectiveScore()+CommonExam.mPaperReport.getSubjectiveScore();
				tv_do_count.withNumber(score);
				// The total score animates for 1500 ms when it is above 75 and for 1000 ms
				// otherwise.
				tv_do_count.setDuration(score > 75?1500:1000);

			} else {

				// The denominator counts every item, including unanswered and null ones. For 10
				// items with 6 right and 3 wrong, the slices are 0.6 and 0.3.
				if (ListUtils.isNotEmpty(mExamData)) {
					proportion[0] = rightCount/mExamData.size();
					proportion[1] = wrongCount/mExamData.size();
				}else{
					proportion[0] = 0.0f;
					proportion[1] = 0.0f;
				}
				mColors[0] = getResources().getColor(R.color.green);
				mColors[1] = getResources().getColor(R.color.red);
				chartView = new MyChartView(getActivity(), proportion, new String[]{"做对","做错"}, mColors, new String[]{String.valueOf((int)rightCount),String.valueOf((int)wrongCount)},CommonExam.mExamType);
				tv_total_count.setText(String.format(getString(R.string.exam_report_total_count), mExamData.size()));
				tv_do_count.withNumber((int)totalAnsweredCount);
				tv_do_count.setDuration(2000);
			}

			// Centers the chart inside the circle container before it is added and animated.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			chartView.setLayoutParams(params);
			rl_circle.addView(chartView);
			chartView.start();
			
			tv_do_count.start();
		}
	}
	
	private void initExamStatisticsSection() {
		if (examTime != null && examTime.length > 1) {
			tv_exam_time.setText(String.format(getString(R.string.timeFormat1), examTime[0],examTime[1]));
		}
		if (!CommonExam.isOeOrStExamType()) {
			if (CommonExam.newExamCommonData != null) {
				if (!ListUtils.isEmpty(mExamData)) {
					// The right rate divides `rightCount`, counted over all items, by the count
					// left after `removeSubjectQuestion`. For example, 6 right over 8 remaining
					// gives 0.75, which is converted and then formatted as a percentage.
					int questionCount = CommonExam.removeSubjectQuestion(mExamData).size();
					tv_right_rate.setText(questionCount == 0 ? "0%" : StringUtils.formatePercent(CommonUtils.convertRate(rightCount / questionCount)));
				}
				NewExamRecordReportVo recordReportVo = CommonExam.newExamCommonData.getRecordReportVo();
				// A negative average right rate is shown as 0%.
				int rate = recordReportVo.getAvgRightRate() < 0 ? 0 : recordReportVo.getAvgRightRate();
				tv_avg_right_rate.setText(StringUtils.formatePercent(rate));
			}
		}

		// For the OE/ST types the two slots are relabeled. The left slot shows the defeat rate and
		// the centre slot shows the average score. A NumberFormatException while formatting is
		// only logged.
		if (CommonExam.isOeOrStExamType() && CommonExam.newExamCommonData != null) {
			NewExamRecordReportVo recordReportVo = CommonExam.newExamCommonData.getRecordReportVo();
			try {
				tv_right_rate.setText( StringUtils.formatePercent(recordReportVo.getDefeatRate()));
			}catch (NumberFormatException e){
				unnamed.ExceptionLogger.log(e);
			}
			mLeftTip.setText(R.string.oe_st_report_defeating_rate);
			tv_avg_right_rate.setText(StringUtils.miniTail(recordReportVo.getAvgScore()+"分"));
			mCenterTip.setText(R.string.oe_st_report_avg_score);
		}else if (CommonExam.mExamType == 200){
			hideAvgRate();
		}
	}
	
	private void initRightRatChart() {
		if (CommonExam.isOeOrStExamType() && CommonExam.newExamCommonData != null) {
			mChartLabel.setText(R.string.oe_st_report_chart_label);
		}
		if (CommonExam.newExamCommonData != null) {
			List<NewExamTrendVo> newExamTrendVos = CommonExam.newExamCommonData.getTrendVos();
			rightRateList = new ArrayList<>();
			// `dates[i]` is kept aligned with the i-th trend entry so that ChartUtils can label
			// each point with its day and month.
			String[] dates = new String[newExamTrendVos.size()];
			for (int i = 0; i < newExamTrendVos.size(); i++) {
				NewExamTrendVo vo = newExamTrendVos.get(i);
				rightRateList.add(new Entry(vo.getNo(), (float) vo.getNumber()));
				dates[i] = DateUtil.formatDate(new Date(vo.getDate()), "MM月dd日");
			}
			LineDataSet dataSet = new LineDataSet(rightRateList, "rightRate");
            LineData lineChartData = new LineData(dataSet);
            right_rate_chart.setData(lineChartData);
			ChartUtils.setExamReportChart(dataSet,right_rate_chart,dates);
        }
	}
	
	private void initExpandableList() {
		if(CommonExam.newExamCommonData != null) {
			ExamOutlineTreeVo rootNode = CommonExam.newExamCommonData.getOutlineTreeVo();
			// Outline IDs are gathered from the tree and sent to the base class status request.
			// The answer arrives in loadOutLineStatusResult. An empty or missing tree hides the
			// resource tag area instead.
			if(rootNode != null && !ListUtils.isEmpty(rootNode.getChildren())) {
				ArrayList<Integer> mOutLineIds = new ArrayList<>();
				CommonExam.obtainExamOutlineIds(rootNode, mOutLineIds);
				loadOutlinesStatus(mOutLineIds);
			}else{
				mAreaResTag.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void loadOutLineStatusResult(boolean isSuccess, List<OutlinesStatusVo> outlineStatusVos) {
		super.loadOutLineStatusResult(isSuccess, outlineStatusVos);
		if(CommonExam.newExamCommonData != null) {
			SparseArray<Integer> showOutlines = getShowOutlines(outlineStatusVos);

			ExamOutlineTreeVo rootNode = CommonExam.newExamCommonData.getOutlineTreeVo();
			TreeNode node = CommonExam.getExamReportNode(getActivity(), rootNode, showOutlines);
			AndroidTreeView Atree = new AndroidTreeView(getActivity(), node);
			ll_tree_wrapper.addView (Atree.getView());

			showAndRefreshRemind(node);
			setTreeNodeExpandOrCollapseRemind(Atree);
		}
	}

	private void initAnswerSheet() {
		answerSheetView = new AnswerSheetView(getActivity());
		answerSheetView.setExamData(mExamData);
		// Tapping an answer sheet cell opens full analysis at that question position.
		answerSheetView.setOnActionListenner(new AnswerSheetView.OnActionListenner() {
			@Override
			public void onItemClick(int pos) {
				setSelectPage(pos);
			}
		});
		answerSheetView.setRootBackgroundRes(R.color.transparent);
		ll_answer_sheet_wrapper.addView(answerSheetView);
	}
	
	/**
	 * Stores the chosen position in `CommonExam.mSelectedPage` and picks the screen by type, with
	 * 103 handled only here. The title is sent only when it is non-empty, and the full list goes
	 * back through the static field.
	 */
	private void setSelectPage(int pos) {
		AnalyzeUtils.event("答题卡_题目跳转");
		CommonExam.isBroswerMode = true;
		CommonExam.mSelectedPage = pos;
		Intent i = null;
		switch (CommonExam.mExamType) {
		case 101:
			i = new Intent(NewExamReportActivity.this, ExamChapterTrainActivity.class);
			break;
		case 1023:
		case 1025:
			i = new Intent(NewExamReportActivity.this, ExamChapterActivity.class);
			break;
		case 103:
			i = new Intent(NewExamReportActivity.this, ExamVodTestActivity.class);
			break;
		default:
			i = new Intent(NewExamReportActivity.this, ExamActivity.class);
			break;
		}
		if (!TextUtils.isEmpty(mExamTitle)) {
			i.putExtra("EXAM_TITLE", mExamTitle);
		}
		i.putExtra("BUSINESS_ID", mBusinessId);
		i.putExtra("EXAM_REPORT_MODE", CommonExam.ExamReportMode.AllAnalysis);
		CommonExam.mExamData = mExamData;
		toActivityForResult(i, NEED_FINISH);
	}
	
	private void back() {
		finish();
	}

	private boolean isWaitingForFeedback() {
		if (CommonExam.newExamCommonData != null) {
			NewExamRecordReportVo recordReportVo = CommonExam.newExamCommonData.getRecordReportVo();
			// Pending feedback means all of the following: type 1025, the check service is on, the
			// check status is 1 or 2, and the attempt has subjective questions.
			return CommonExam.mExamType == 1025
					&& recordReportVo != null
					&& recordReportVo.isCheckService()
					&& (recordReportVo.getCheckStatus() == 1||recordReportVo.getCheckStatus() == 2)
					&& mContainsSubjectiveOnes;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back and the header close icon both just finish the report.
		back();
	}


	private void hideAvgRate() {
		ll_avg_right_rate.setVisibility(View.GONE);
		avg_right_rate_divider.setVisibility(View.GONE);
	}

	/**
	 * 获取试卷，然后打开试卷说明页
	 * @param paperId 试卷id
	 */
	private void getPaper(int paperId) {
		// On success with a paper and its statistics, opens the paper description and closes this
		// report. Any other success, or a failure, only dismisses the progress dialog.
		showProgressDialog();

		RequestExcutor.execute(this, new GetPaperByPaperIdRequest(paperId),
				new HxJsonCallBack<ExamPaperEntity>(this) {

					@Override
					public void onSuccess(LzyResponse<ExamPaperEntity> response) {
						closeProgressDialog();

						final ExamPaperEntity examPaperEntity = response.data;
						if (null != examPaperEntity) {
							ExamPaperStatisticVo paperStatisticVo = examPaperEntity.getPaperStatisticVo();
							if (paperStatisticVo != null) {
								Intent intent = new Intent(getActivity(), ExamPaperDescriptionActivity.class);
								intent.putExtra("EXAM_PAPER_DESCRIPTION", new ExamPaperDescription(examPaperEntity.getPaperId(),
										examPaperEntity.getTitle(), examPaperEntity.getStarLevel(),
										paperStatisticVo.getDoneCustomerCount(), paperStatisticVo.getDoneAvgScore(), examPaperEntity.getSubjectId()));
								startActivity(intent);
								finish();
							}
						}

					}

					@Override
					public void onFail(Throwable throwable) {
						closeProgressDialog();
					}
				});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Adds nothing to the default focus handling.
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this report when an analysis screen started with `NEED_FINISH` answers
		// `RESULT_OK`.
		if(requestCode == NEED_FINISH && resultCode == RESULT_OK){
			finish();
		}
	}
}
