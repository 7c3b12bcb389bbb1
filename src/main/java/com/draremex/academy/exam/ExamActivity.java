/*
 * Runs one exam or practice session. It takes the exam type, modes and any handed-over question
 * list from static fields of CommonExam, and otherwise loads the questions and their statistics
 * over the network. Each question is shown as a ViewPager page, with an answer-sheet sliding menu
 * beside it. The title-bar counter drives per-question timing, which onPageSelect and
 * saveQuestionTime add into each question's statistics. On commit, confirmed exit or onPause,
 * prepareExamRecord fills the static mExamRecordSave and uploadExam sends it, or stores it through
 * DBController when offline or failing.
 */
package com.draremex.academy.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.ExamIntelligentVo;
import com.draremex.academy.databean.ExamOutlineExamVo;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordSaveDetailVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.ExamReportVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.ChangeTextSizeEvent;
import com.draremex.academy.event.NightModeEvent;
import com.draremex.academy.event.PopInputEvent;
import com.draremex.academy.event.QuestionAddSuccessEvent;
import com.draremex.academy.event.RefreshListEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.FailRequestWrapper;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetByExamQuestionIdRequest;
import com.draremex.academy.network.requests.GetExamRequest;
import com.draremex.academy.network.requests.GetIntelligentExamRequest;
import com.draremex.academy.network.requests.GetQAExamQuestionRequest;
import com.draremex.academy.network.requests.GetStatisticsRequest;
import com.draremex.academy.network.requests.SaveExamRecordRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.MenuLinearLayout;
import com.draremex.academy.view.custom.CustomSlidingMenu;
import com.draremex.academy.view.custom.CustomViewPager;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.popwindow.ExamMoreDialog;
import com.draremex.app.lx.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExamActivity extends BaseAppActivity implements BaseExamFragment.OnInteractionListener,NightMode {
	/**
	 * Intent extra keys. QUESTION_ID and IS_QUESTION_ID are read only by the exam type 135 branch
	 * of loadExam. EXAM_REPORT_MODE selects report-mode loading, and EXAM_TIME carries the
	 * formatted counter to ExamReportActivity.
	 */
	public static final String QUESTION_ID = "QUESTION_ID";
	public static final String IS_QUESTION_ID = "IS_QUESTION_ID";
	public static final String EXAM_REPORT_MODE = "EXAM_REPORT_MODE";
	public static final String MORE_POP_MODE = "MORE_POP_MODE";
	public static final String EXAM_TIME = "EXAM_TIME";
	@BindView(2131493984)
	CustomSlidingMenu menu;
	@BindView(2131494940)
	CustomViewPager vp;
	protected ExamPagerAdapter mExamPagerAdapter;
	protected ArrayList<ExamQuestionVo> mExamDataList;
	@BindView(2131493639)
	MenuLinearLayout ll_menu_content;
	protected AnswerSheetView mAnswerSheetView;
	@BindView(2131494621)
	TextView tv_outline_name;
	@BindView(2131494510)
	TextView tv_examPosition;
	@BindView(2131494509)
	TextView tv_examCount;
	@BindView(2131493767)
	ProgressBar pb;
	@BindView(2131493893)
	RelativeLayout rl_progress;
	@BindView(R.id.app_bar)
	AppBarLayout app_bar;
	@BindView(2131493584)
	LinearLayout ll_background;

	/**
	 * Looked up inside the sliding menu's view by findView, so it stays null until beforeInit has
	 * run; nearly every counter call in this class goes through it.
	 */
	ExamTitleBar examTitleBar;

	/**
	 * Becomes true only once a non-empty list is shown by updateExam or initFromExamReport; while
	 * it is false, back() finishes without the exit dialog.
	 */
	protected boolean loadingComplete = false;

	/**
	 * Whether the counter should be running, kept by pauseCounter and resumeCounter and read by
	 * onResume and on return from the answer sheet.
	 */
	protected boolean isShowCounter = true;
	/**
	 * Cleared by toAnswerSheetActivity so that the next counterOnPause leaves the counter running.
	 * The next counterOnResume then only restores the flag instead of resuming.
	 */
	protected boolean autoPauseCounter = true;
	protected String dayExamTitle;

	/**
	 * Counter reading at the moment timing of question mIndex began; saveQuestionTime adds the
	 * distance from it to the current reading.
	 */
	protected int mStartTime;

	protected int mCategoryId;
	protected int mSubjectId;
	protected int mBusinessId;
	protected String mExamTitle;
	
	public ExamOutlineTreeVo mNextNode;
	
	protected CommonExam.ExamReportMode examReportMode;
	/**
	 * Static, so one record object outlives a single activity instance; setExamTime and
	 * prepareExamRecord overwrite its fields on each save rather than creating a new one.
	 */
	public static ExamRecordSaveVo mExamRecordSave;
	/**
	 * Data index of the question whose time is being accumulated; onPageSelect moves it to the new
	 * question only after banking the old one.
	 */
	protected int mIndex;
	protected boolean mIsOnPaused;
	
	public static final int START_ANSWER_SHEET_ACT = 0x04d9;
	protected boolean mIsTimeUp;

	/**
	 * True only while onNext moves to the next page, so the page change made inside that
	 * setCurrentItem call also banks time for questions already answered.
	 */
	protected boolean saveQuestionTimeInAutoScroll;
	protected CommonDialog mTimeUpDialog;

	public boolean isPopInput;
	protected boolean mIsEverScrolled = false;//是否滚动过卷面
	/**
	 * Set after a commit so that onPause does not upload the record a second time.
	 */
	private boolean isCommitPaper = false;
	/**
	 * Set when the exit dialog is confirmed, which does its own upload, so onPause skips
	 * uploading.
	 */
	private boolean isShowBack = false;
	/**
	 * 10 * 60 * 1000 = 600000 ms without a touch before runnable10min fires.
	 */
	private long time10min = 10 * 60 * 1000;//10分钟
	private Handler handler10min = new Handler();
	/**
	 * Fires after ten idle minutes and calls clickCounter on the title bar unless the activity is
	 * finishing; dispatchTouchEvent reschedules it on every touch.
	 */
	private Runnable runnable10min = new Runnable() {
		public void run() {
			if (!isFinish()) {
				examTitleBar.clickCounter();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		// Unregistered in onDestroy; onUserEvent only receives events while this registration
		// holds.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Below API 24 the superclass saves state as usual; from API 24 on the call is skipped, so
		// the superclass writes nothing into outState.
		if(Build.VERSION.SDK_INT<24){
			super.onSaveInstanceState(outState);
		}
	}
	LayoutInflater inflater;
	Intent receiveIntent;
	@Override
	protected void beforeInit() {
		super.beforeInit();
		inflater = LayoutInflater.from(getActivity());
		// Runs first so examTitleBar exists for every later init step that touches the counter.
		findView();
		receiveIntent = getIntent();
		// A null report mode means a normal answering session, in which loadData fetches questions
		// instead of reading CommonExam.mExamData.
		examReportMode = (CommonExam.ExamReportMode) receiveIntent.getSerializableExtra(EXAM_REPORT_MODE);
		mCategoryId = receiveIntent.getIntExtra("CATEGORY_ID", 0);
		// A missing or zero CATEGORY_ID falls back to the session's stored category.
		if(mCategoryId == 0){
			mCategoryId = mSharedSession.getCategoryId();
		}
		mSubjectId = receiveIntent.getIntExtra("SUBJECT_ID", 0);
		mBusinessId = receiveIntent.getIntExtra("BUSINESS_ID", 0);
		mExamTitle = receiveIntent.getStringExtra("EXAM_TITLE");
		
		mNextNode = CommonExam.findNext();
		
		closeProgressDialog();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setStatusBarLightMode();
		// Keeps the display from timing out for the whole session.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mExamPagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), this);
		mExamPagerAdapter.setExamReportMode(examReportMode);
		// Keeps one page on each side alive, so the neighbouring question fragments are built
		// before the user swipes.
		vp.setOffscreenPageLimit(1);
		vp.setAdapter(mExamPagerAdapter);
		
		if(CommonExam.isBroswerMode){
			examTitleBar.setCounterCanClick(false);
		}
		// Exam type 135 gets its own title-bar mode with no counter, and a close button that
		// simply finishes.
		switch (CommonExam.mExamType){
			case 135:
				examTitleBar.setQaRelativeExamMode();
				examTitleBar.setShowCounter(false);
				examTitleBar.setOnCloseClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				break;
		}
		// The answer sheet must exist before initSlidingMenu and enableNightMode, both of which
		// use mAnswerSheetView.
		initAnswerSheet();

		noData.setIvEmpty(R.mipmap.no_exam);
	}

	protected void initAnswerSheet() {
		mAnswerSheetView = new AnswerSheetView(getActivity());
		mAnswerSheetView.showTitleAndBar();
		mAnswerSheetView
				.setOnActionListenner(new AnswerSheetView.OnActionListenner() {

					@Override
					public void onItemClick(int position) {
						// Closes the sheet, then maps the sheet position through
						// getRealPagePosition before paging.
						menu.toggle();
						vp.setCurrentItem(getRealPagePosition(position));
					}
				});
		mAnswerSheetView.setOnBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showExitDialog();
			}
		});
		mAnswerSheetView.setOnDialogClickListener(new AnswerSheetView.OnDialogClickListener() {
			@Override
			public void onContinueClick(int itemId) {
				// This callback gets an index that is set on the pager directly, without
				// getRealPagePosition.
				vp.setCurrentItem(itemId);
			}

			@Override
			public void onCommitClick() {
				saveAndUploadExamRecord();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Without a subject id, the subject list is made sure of first; loadData runs only after
		// that.
		if(mSubjectId == 0){
			checkSubjectList();
		}else{
			loadData();
		}
	}

	/**
	 * 如果没有科目列表，先请求科目列表，有的话就进行下一步。
	 */
	protected void checkSubjectList() {
		List<SubjectVo> subjectList = SharedSession.getInstance().getExamSubjects();
		if(ListUtils.isEmpty(subjectList)){
			// Fetches the subjects once and caches them; an empty reply shows the no-data page and
			// loadData is never reached.
			DataProvider.getExamSubject(this, String.valueOf(mCategoryId), mSharedSession.getDirectionId(), new DataProvider.OnRespondListener<List<SubjectVo>>() {
				@Override
				public void onSuccess(List<SubjectVo> result) {
					if (!isFinish()) {
						if (ListUtils.isEmpty(result)) {
							showError(PageErrorStatus.NO_DATA);
						} else {
							SharedSession.getInstance().setExamSubjects(result);
							loadData();
						}
					}
				}
			});
		}else{
			loadData();
		}
	}

	protected void findView() {
		examTitleBar = (ExamTitleBar) menu.findViewById(R.id.exam_title_bar);
	}

	/**
	 * Empty hook; updateExamCounter calls it for sessions that are neither practice nor browse, so
	 * a countdown exists only where it is overridden.
	 */
	protected void initDownCounter() {
	}
	
	protected void initSlidingMenu() {
		// Single-question mode, browse mode and exam types 109, 102, 105 and 104 get no answer
		// sheet, and sliding is turned off.
		if (CommonExam.isSingleQuestionMode() || CommonExam.isBroswerMode || 
				CommonExam.mExamType == 109 ||
				CommonExam.mExamType == 102 || 
				CommonExam.mExamType == 105 || 
				CommonExam.mExamType == 104) 
		{
			menu.setSlidingEnabled(false);
		} else {
			// The menu layout is tied to the pager, and the sheet gets the full screen width and
			// the current list; this must therefore run after mExamDataList is filled.
			ll_menu_content.setViewpager(vp);
			menu.setMode(1);
			menu.setTouchModeAbove(1);
			menu.setBehindWidth(ScreenUtils.getScreenWidth(getActivity()));
			
			mAnswerSheetView.setExamData(mExamDataList);
			menu.setMenu(mAnswerSheetView);
			menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
				@Override
				public void onOpened() {
					// In practice mode the sheet shows an up-counter and the current question's
					// time is banked on opening; other modes show a down-counter.
					if (CommonExam.isPracticeMode) { // 练习模式
						mAnswerSheetView.initTitle(ExamTitleBar.CounterType.UP, getCurrentTime(), examTitleBar.isPause());
						saveQuestionTime(false);
					} else {
						mAnswerSheetView.initTitle(ExamTitleBar.CounterType.DOWN, getCurrentTime(), examTitleBar.isPause());
					}
					mAnswerSheetView.updateStatus();
				}
			});
			menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				@Override
				public void onClosed() {
					// On close the title-bar counter is re-initialised from the sheet's time;
					// through initCounter this also resets mStartTime.
					if(mAnswerSheetView != null)
					initCounter(examTitleBar.getCounterType(), mAnswerSheetView.getTime());
				}
			});
			
		}
	}

	protected void initCounter(ExamTitleBar.CounterType type, long time) {
		// A null type leaves the counter untouched. Otherwise mStartTime is reset to the new
		// reading, so per-question timing restarts from it.
		if (type != null) {
			examTitleBar.initCounter(type, time);
			mStartTime = examTitleBar.getExamTime();
		}
	}
	
	Handler onShowHandler;
	protected void loadData() {
		Ln.e("loadData");
		// A fresh handler is made on each load and replaces the one that getOnShowHandler returns.
		initOnAnswerHandler();
		// Title-bar clicks stay disabled until one of the data paths below completes.
		setTitleCanClick(false);
		loadingComplete = false;
		// init subjectId when no pass this
		if (mSubjectId == 0) {
			initSubjectId();
		}

		// Data comes from one of three sources: a handed-over list (NO_LOAD_EXAM), a report-mode
		// list, or the network. Both handed-over paths take CommonExam.mExamData and then null the
		// static field, so only this activity holds the list afterwards.
		boolean isFromFlagActivity = getIntent().getBooleanExtra("NO_LOAD_EXAM", false);
		if (isFromFlagActivity) {
			mExamDataList = CommonExam.mExamData;
			CommonExam.mExamData = null;

			updateExam();
			setTitleCanClick(true);
		} else if (examReportMode == null) {
			loadExam();
		} else {

			mExamDataList = CommonExam.mExamData;
			CommonExam.mExamData = null;

			initFromExamReport();
		}
		// Applies the stored night setting on every load, whichever path ran.
		enableNightMode(CommonExam.isNightMode);
	}
	
	protected void initSubjectId(){
		mSubjectId = CommonExam.getSubjectId(mSharedConfig.getExamSubjectIndex());
	}
	
	protected void loadExam() {
		Ln.e("loadExam");
		showProgressDialog();
		
		// Type 101 request; besides the questions, the response carries the last record used later
		// to restore the page and the counter.
		if(CommonExam.mExamType == 101){
			RequestExcutor.execute(this, 
					new GetExamRequest(String.valueOf(mCategoryId), String.valueOf(mSubjectId), String.valueOf(mBusinessId), CommonExam.mExamDifficulty), 
					new HxJsonCallBack<ExamOutlineExamVo>(this) {
						
						@Override
						public void onSuccess(LzyResponse<ExamOutlineExamVo> response) {
							if (!isFinish()) {
								ExamOutlineExamVo oeExamVo = response.data;
								if (oeExamVo == null) {
									showError(PageErrorStatus.NO_DATA);
									return;
								}
								List<ExamVo> list = oeExamVo.getExamVos();
								CommonExam.mLastRecordVo = oeExamVo.getExamRecordVo();
								
								if (mExamDataList == null) {
									mExamDataList = new ArrayList<ExamQuestionVo>();
								}
								mExamDataList.clear();
								// A null question list is treated as empty; each ExamVo is
								// expanded into question entries in a temporary list, which is
								// then appended.
								if (list == null) {
									list = new ArrayList<ExamVo>();
								}
								ArrayList<ExamQuestionVo> tempList = new ArrayList<ExamQuestionVo>();
								for (int i = 0; i < list.size(); i++) {
									CommonExam.saveExamQuestionToList(list.get(i), tempList);
								}
								mExamDataList.addAll(tempList);
								// Statistics come from a second request, and the progress dialog
								// stays up until it returns.
								getStatistics();
							}
						}
						
						@Override
						public void onFail(Throwable tr) {
							if (!isFinish()) {
								closeProgressDialog();
								showError(PageErrorStatus.NET_ERROR);
							}
						}
					});
		}else if(CommonExam.mExamType == 135){
			// The same id is looked up either as a question id or as an exam-question id;
			// IS_QUESTION_ID chooses the request type.
			int qId = receiveIntent.getIntExtra(QUESTION_ID, 0); // exam question id
			boolean isQuestionId = receiveIntent.getBooleanExtra(IS_QUESTION_ID,false); // 是 questionId 还是 examQuestionId
			
			RequestExcutor.execute(this, isQuestionId ? new GetQAExamQuestionRequest(qId) : new GetByExamQuestionIdRequest(qId),
					new HxJsonCallBack<ExamVo>(this){
						
						@Override
						public void onSuccess(LzyResponse<ExamVo> response) {
							if(!isFinish()){
								if(response == null){
									closeProgressDialog();
									showError(PageErrorStatus.NET_ERROR);
									return;
								}
								if (mExamDataList == null) {
									mExamDataList = new ArrayList<ExamQuestionVo>();
								}
								mExamDataList.clear();
								ExamVo exam = response.data;
								if(exam == null){
									showError(PageErrorStatus.NO_DATA);
									return;
								}
								CommonExam.saveExamQuestionToList(exam, mExamDataList);
								getStatistics();
							}
						}

						@Override
						public void onFail(Throwable tr) {
							if (!isFinish()) {
								closeProgressDialog();
								showError(PageErrorStatus.NET_ERROR);
							}
						}
					});
		}else if(CommonExam.mExamType == 200){
			// Type 200 uses a fixed title, and its statistics arrive in the same response, so
			// setStatistics replaces the second request that the other types need.
			mExamTitle = "快速智能练习";
			RequestExcutor.execute(this,
					new GetIntelligentExamRequest(mCategoryId, mSubjectId),
					new HxJsonCallBack<ExamIntelligentVo>(this) {

						@Override
						public void onSuccess(LzyResponse<ExamIntelligentVo> result) {

							if (!isFinish()) {
								ExamIntelligentVo intelligentVo = result.data;
								if (intelligentVo == null) {
									showError(PageErrorStatus.NO_DATA);
									return;
								}

								CommonExam.mLastRecordVo = intelligentVo.getExamRecordVo();
								List<ExamVo> examVoList = intelligentVo.getExamVos();

								if(ListUtils.isEmpty(examVoList)){
									showError(PageErrorStatus.NO_DATA);
									closeProgressDialog();
									return;
								}else{
									// Clears any earlier error page, for example after a retry
									// through onNetErrorRefresh.
									showError(PageErrorStatus.NORMAL);
								}

								if (mExamDataList == null) {
									mExamDataList = new ArrayList<ExamQuestionVo>();
								}
								mExamDataList.clear();

								for (int i = 0; i < examVoList.size(); i++) {
									CommonExam.saveExamQuestionToList(examVoList.get(i), mExamDataList);
								}
								setStatistics(intelligentVo.getExamQuestionStatisticVos());
							}
						}

						@Override
						public void onFail(Throwable tr) {

							if (!isFinish()) {
								closeProgressDialog();
								showError(PageErrorStatus.NET_ERROR);
							}
						}
					});
		}
	}

	protected void initOnAnswerHandler() {
		// Bound to the main looper. A message whose what equals getRealNum of the current page
		// pauses the counter; for example, on page 3 only what == 3 pauses it, and messages for
		// other questions are ignored.
		onShowHandler = new Handler(this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (getRealNum(vp.getCurrentItem()) != null && msg.what == getRealNum(vp.getCurrentItem())) {
					pauseCounter();
				}
			}

		};
	}

	public Handler getOnShowHandler() {
		return this.onShowHandler;
	}

	protected void setTitleCanClick(boolean isCanClick){
		examTitleBar.setCanClick(isCanClick);
	}


	/**
	 * Same tail as the success path of getStatistics, used when statistics arrived with the
	 * questions: merge them, index the list, show it, enable the title bar.
	 */
	protected void setStatistics(List<ExamQuestionStatisticVo> list) {
		CommonExam.saveExamStatic(mExamDataList, list);
		CommonExam.setIndex(mExamDataList);

		updateExam();
		closeProgressDialog();
		setTitleCanClick(true);
	}

	protected void getStatistics() {
		if (mExamDataList == null){
			return;
		}

		// The id collection from CommonExam.getExamIds is sent in its toString() form.
		RequestExcutor.execute(this,
				new GetStatisticsRequest(CommonExam.getExamIds(mExamDataList).toString()),
				new HxJsonCallBack<List<ExamQuestionStatisticVo>>(this){
			
			@Override
			public void onSuccess(LzyResponse<List<ExamQuestionStatisticVo>> response) {
				if (!isFinish()) {
					closeProgressDialog();
					List<ExamQuestionStatisticVo> list = response.data;
					
					// Empty statistics show the no-data page even though questions were loaded,
					// and the title bar stays unclickable.
					if (ListUtils.isEmpty(list)) {
						showError(PageErrorStatus.NO_DATA);
						return;
					}
					CommonExam.saveExamStatic(mExamDataList, list);
					CommonExam.setIndex(mExamDataList);

					updateExam();
					setTitleCanClick(true);
				}
			}

			@Override
			public void onFail(Throwable tr) {
				if (!isFinish()) {
					closeProgressDialog();

					showError(PageErrorStatus.NET_ERROR);
				}
			}
		});
	}

	/**
	 * initSliding,updateView
	 */
	protected void updateExam() {
		// initSlidingMenu runs before the adapter gets its data, so the answer sheet is built from
		// the same list. Restoring the position before initProgress makes the progress bar reflect
		// the resumed page.
		if (!isFinish()) {
			closeProgressDialog();
			initSlidingMenu();
			updateExamCounter();

			if (mExamPagerAdapter != null) {
				examTitleBar.setExamData(mExamDataList);
				mExamPagerAdapter.setData(mExamDataList);
				if (ListUtils.isEmpty(mExamDataList)) {
					showError(PageErrorStatus.NO_DATA);
				} else {
					showError(PageErrorStatus.NORMAL);
					updateExamVpPosition();
					initProgress();
					initCollectStatus(vp.getCurrentItem());
					loadingComplete = true;
				}
			}
		}
	}

	protected void updateExamVpPosition() {
		// Record pages are 1-based, so currPageNo 5 opens item 4. Types 104 and 105 resume only
		// from an unfinished record and otherwise start at 0. Other types resume from any record,
		// and type 0 never moves the pager.
		if (CommonExam.mExamType != 0) {
			switch (CommonExam.mExamType) {
				case 104:
				case 105:
					if (CommonExam.mLastRecordVo != null
							&& !CommonExam.mLastRecordVo.getIsFinished()) {
						vp.setCurrentItem(CommonExam.mLastRecordVo.getCurrPageNo() - 1);
					} else {
						vp.setCurrentItem(0);
					}
					break;
				default:
					if (CommonExam.mLastRecordVo != null) {
						vp.setCurrentItem(CommonExam.mLastRecordVo.getCurrPageNo() - 1);
					}
					break;
			}
		}
	}

	protected void updateExamCounter(){
		if (!isFinish()) {
			// Practice mode counts up from the last record's done time, or from 0, while type 135
			// gets no counter. The second branch is reached only with practice mode off, so it
			// runs only in browse mode and leaves the counter as it is.
			if (CommonExam.isPracticeMode) { // 练习模式
				if (CommonExam.mLastRecordVo != null && CommonExam.mLastRecordVo.getDoneTime() != 0) {
					initCounter(ExamTitleBar.CounterType.UP, CommonExam.mLastRecordVo.getDoneTime());
				} else if (CommonExam.mExamType == 135) {
					initCounter(ExamTitleBar.CounterType.NOCOUNTER, 0);
				} else {
					initCounter(ExamTitleBar.CounterType.UP, 0);
				}
			} else if (CommonExam.isPracticeMode || CommonExam.isBroswerMode){

			} else{
				initDownCounter();
			}
		}
	}

	/**
	 * The progress max and the "/N" label both use the full list size; for example, 20 questions
	 * give "/20". The row is made visible only when CommonExam.isNeedTitle() allows.
	 */
	protected void initProgress(List<ExamQuestionVo> list){
		if(list != null){
			if(CommonExam.isNeedTitle()){
				rl_progress.setVisibility(View.VISIBLE);
			}
			initName();
			pb.setMax(list.size());
			tv_examCount.setText("/" + list.size());
			refreshProgress();
		}
	}

	protected void initProgress(){
		initProgress(mExamDataList);
	}

	protected void refreshProgress(){
		int position = vp.getCurrentItem();
		// The adapter maps the page to a question index. A null index hides the row; otherwise
		// index 2 shows as progress 3.
		Integer questionIndex = mExamPagerAdapter.getCurQuePosition(position);
		if (questionIndex == null) {
			rl_progress.setVisibility(View.INVISIBLE);
		} else {
			pb.setProgress(questionIndex + 1);
			tv_examPosition.setText(String.valueOf(pb.getProgress()));
		}
	}
	
	protected void initName() {
		// Types 200 and 102 use fixed names; other types use mExamTitle from the intent when it is
		// set.
		if (CommonExam.mExamType == 200) {
			tv_outline_name.setText("快速智能练习");
		} else if (CommonExam.mExamType == 102) {
			tv_outline_name.setText("连对挑战");
		} else if (mExamTitle != null) {
			tv_outline_name.setText(mExamTitle);
		}
	}

	/**
	 * Report mode uses the handed-over list with no network request. AllAnalysis opens at
	 * CommonExam.mSelectedPage through getRealPagePosition, and WrongAnalysis opens at the first
	 * page.
	 */
	protected void initFromExamReport() {
		if (mExamDataList == null) {
			mExamDataList = new ArrayList<ExamQuestionVo>();
		}
		initSlidingMenu();
			
		switch (examReportMode) {
		case AllAnalysis:
			if (mExamDataList != null) {
				
				mExamPagerAdapter.setData(mExamDataList);
				vp.setCurrentItem(getRealPagePosition(CommonExam.mSelectedPage));
				initProgress();		
			}
			break;
		case WrongAnalysis:
			if (mExamDataList != null) {
				mExamPagerAdapter.setData(mExamDataList);
				vp.setCurrentItem(0);
				initProgress(mExamDataList);
			}
			
			break;
		}
		closeProgressDialog();
		setTitleCanClick(true);
		initCollectStatus(vp.getCurrentItem());
		loadingComplete = true;
	}

	/**
	 * 根据外部索引position获取实际显示的position
	 */
	protected int getRealPagePosition(int selectedPage) {
		// Identity mapping here; overriding it changes every jump from the answer sheet and from
		// CommonExam.mSelectedPage.
		return selectedPage;
	}
	
	/**
	 * 获取答题时的题号
	 */
	protected Integer getRealNum(int curItem) {
		// Identity mapping here; onShowHandler compares message codes against this value.
		return curItem;
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		examTitleBar.setOnBackClickListenner(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		examTitleBar.setOnContinueClickListener(new ExamTitleBar.OnContinueClickListener() {
			@Override
			public void onContinueClick() {
				// Continue resumes the counter only when the current question is valid and
				// NOT_DONE or NOT_SHOW, then restarts the idle timer. In browse mode, or with an
				// invalid index, it does nothing.
				Integer index = mExamPagerAdapter.getCurQuePosition(vp.getCurrentItem());
				Ln.e("OnContinueClick index = " + index);
				
				if(CommonExam.isBroswerMode 
						|| ListUtils.isEmpty(mExamDataList) 
						|| index == null
						|| index >= mExamDataList.size() 
						|| mExamDataList.get(index) == null){
					return;
				}
				if(ifResumeCounter()){
					examTitleBar.resume();
				}
				startCounte10min();
			}

		});
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				if(!mIsEverScrolled){
					mIsEverScrolled= true; 
				}
			}

			@Override
			public void onPageSelected(int position) {
				onPageSelect(position);
			}
		});
		examTitleBar.setOnAnswerSheetClickListenner(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toAnswerSheetActivity();
			}
		});
		
		examTitleBar.setOnMoreClickListenner(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMorePop();
			}
		});

		// 监听键盘弹出
		ll_background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// A hidden area taller than 200 dp is taken as the soft keyboard being open. For
				// example, a root of 2000 px and a visible frame of 1100 px differ by 900 px,
				// above 600 px at density 3, so PopInputEvent is posted once; it is posted again
				// only after the difference falls back and isPopInput resets.
				Rect rect = new Rect();
				//取得当前View视图的可见部分区域
				ll_background.getWindowVisibleDisplayFrame(rect);
				int screenHight = ll_background.getRootView().getHeight();
				//计算出不可见的区域
				int heightDifference = screenHight - (rect.bottom - rect.top);
				if(heightDifference > DimentionUtils.convertDpToPx(200)){//键盘弹出
					if(!isPopInput){
						isPopInput = true;
						EventBus.getDefault().post(new PopInputEvent());
					}
				}else{//键盘收起
					isPopInput = false;
				}

			}
		});
		// The call-state receiver is registered here and unregistered in onDestroy.
		initCallReveiver();
	}

	protected void onPageSelect(int position) {
		refreshProgress();

		// The question index is read back from the progress bar as progress minus one; when
		// refreshProgress hid the row, the bar keeps its previous value.
		int curIndex = pb.getProgress() - 1;
		if (ListUtils.isEmpty(mExamDataList) || curIndex >= mExamDataList.size()) {
			return;
		}
		examTitleBar.setHasChangePage(true);
		initCollectStatus(curIndex);

		ExamQuestionVo data = mExamDataList.get(curIndex);
		if (data != null) {
			ExamQuestionStatisticVo staticData = data.getExamQuestionStatisticVo();
			if(staticData != null){
				// Practice mode runs the counter only on NOT_DONE questions outside browse mode;
				// browse mode always pauses it.
				if (CommonExam.isPracticeMode) {
					if (!CommonExam.isBroswerMode && staticData.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
						resumeCounter();
					} else {
						pauseCounter();	
					}
				} else if (CommonExam.isBroswerMode){
					pauseCounter();
				}
				
				// Banks the time of the question being left (mIndex), then starts timing the new
				// one from the current reading.
				if (!CommonExam.isBroswerMode) {
					saveQuestionTime(false);
					mStartTime = examTitleBar.getExamTime();
					mIndex = curIndex;
				}
			}
		}
	}
	
	/**
	 * Adds the counter distance since mStartTime to the stored time. For example, a reading of 150
	 * with mStartTime 120 and a stored 40 gives 70. Math.abs keeps the step positive for both up
	 * and down counters. A null list or an out-of-range mIndex is caught and ignored.
	 */
	protected void saveQuestionTime(boolean isAnalyze){
		ExamQuestionVo old;
		try{
			old = mExamDataList.get(mIndex);
			if (old == null){
				return;
			}
		} catch (Exception e){
			Ln.e(e);
			return;
		}
		ExamQuestionStatisticVo staticData = old.getExamQuestionStatisticVo();
		// 未做的题、未显示答案的题、进入答案解析或自动翻页时累计做题时间
		if(staticData != null 
				&& (staticData.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE 
					|| staticData.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW 
					|| isAnalyze
					|| saveQuestionTimeInAutoScroll)){
			staticData.setExamTime(Math.abs(examTitleBar.getExamTime() - mStartTime) + staticData.getExamTime());
		}
	}

	private void initCollectStatus(int position){
		if(!ListUtils.isEmpty(mExamDataList)){
			// position serves as both adapter page index and list index. Tip pages show as not
			// favourited and get no collect target.
			boolean isTip = mExamPagerAdapter.isTipPage(position);
			ExamQuestionVo vo = mExamDataList.get(position);
			ExamQuestionStatisticVo statusVo = null;
			if (vo != null) {
				statusVo = vo.getExamQuestionStatisticVo();				
			}
			if(vo != null && statusVo != null){
				if(!isTip){
					boolean isFavorite = statusVo.isFavorite(); // 是否收藏
					examTitleBar.setisFavorite(isFavorite);
					examTitleBar.setCollectlistener(vo);
				} else {
					examTitleBar.setisFavorite(false);
					examTitleBar.setCollectlistener(null);
				}
			} else{
				examTitleBar.setCollectlistener(null);
			}
			
		}
	}
	ExamMoreDialog mExamMoreDialog;
	protected void showMorePop() {
		// Created once and reused; its callbacks route to enableNightMode and changeTextSize.
		if (mExamMoreDialog == null) {
			Ln.e("showMorePop");
			mExamMoreDialog = new ExamMoreDialog();
			mExamMoreDialog.setOnMoreMenuClickListener(new ExamMoreDialog.OnMoreMenuClickListener() {
				@Override
				public void onNightModeChange(boolean isOpen) {
					enableNightMode(isOpen);
				}

				@Override
				public void onTextSizeChange(int mode) {
					changeTextSize(mode);
				}
			});
		}
		mExamMoreDialog.show(getSupportFragmentManager());
	}

	protected void toAnswerSheetActivity() {
		autoPauseCounter = false;

		Intent intent = new Intent(getActivity(), AnswerSheetActivity.class);
		intent.putExtra("COUNTER_TIME", getCurrentTime());
		intent.putExtra("COUNTER_TYPE", examTitleBar.getCounterType());
		intent.putExtra("COUNTER_IS_PAUSE", examTitleBar.isPause());
		intent.putExtra(EXAM_REPORT_MODE, examReportMode);

		// The list goes to AnswerSheetActivity through the static CommonExam.mExamData, alongside
		// the counter time, type and pause state; onActivityResult handles the reply.
		CommonExam.mExamData = mExamDataList;
		startActivityForResult(intent, START_ANSWER_SHEET_ACT);
		overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.still);
		
	}

	protected void initCallReveiver(){
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		try{
			registerReceiver(callReceiver, intentToReceiveFilter);
		}catch (SecurityException se){
			Ln.e(se);
		}
	}

	BroadcastReceiver callReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Reads the call state from TelephonyManager rather than from the broadcast. A null
			// manager counts as 0, the idle value, so the counter resumes. Ringing pauses the
			// counter, and any other state leaves it alone.
			TelephonyManager myTelManager = (TelephonyManager) arg0.getSystemService("phone");
			int iPhoneState;
			if(myTelManager != null){
				iPhoneState = myTelManager.getCallState();
			}else{
				iPhoneState = 0;
			
			}
			switch (iPhoneState) {
			// 无任何状态时
			case TelephonyManager.CALL_STATE_IDLE:
				examTitleBar.resume();
				break;
			// 来电响铃时
			case TelephonyManager.CALL_STATE_RINGING:
				examTitleBar.pause();
				break;
			default:
				break;
			}
		}
	};

	public long getCurrentTime(){
		return examTitleBar.getExamTime();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case START_ANSWER_SHEET_ACT:
			if (data != null) {
				// A returned time of 0 is ignored. Otherwise the counter is re-initialised (except
				// in browse mode) and then resumed or paused according to isShowCounter.
				int temp = data.getIntExtra("COUNTER_TIME", 0);
				if (temp != 0) {
					if (CommonExam.isBroswerMode) {
					} else {
						initCounter(examTitleBar.getCounterType(), temp);
					}
					if (isShowCounter)
						resumeCounter();
					else
						pauseCounter();
				}
			}
			// Result 1 commits the paper, 2 jumps to CommonExam.mSelectedPage, and 5 closes the
			// exam.
			if (resultCode == 1) {
				// 保存并且上传
				saveAndUploadExamRecord();
			} else if (resultCode == 2) {

				// 跳转
				vp.setCurrentItem(getRealPagePosition(CommonExam.mSelectedPage));

			} else if (resultCode == 5) {
				// 关闭
				finish();
			}
			break;
		}
	}

	/** 保存并且上传 */
	public void saveAndUploadExamRecord() {

		// Total time is stored first, then the record is built including undone questions, then
		// sent as a non-exit upload whose success opens the report. isCommitPaper is set as soon
		// as the request is queued, before the report screen's onPause.
		setExamTime();
		prepareExamRecord(true, false);
		uploadExam(false);
		isCommitPaper = true;
	}

	/** 退出界面时直接上报交卷记录 */
	protected void upLoadExamRecordOnExit(){
		// Exit save: grades NOT_SHOW answers but does not open a report on success.
		setExamTime();
		prepareExamRecord(false, false);
		uploadExam(true);
	}
	
	/**
	 * 准备保存交卷记录
	 * @param isOnPaused 是否跳过未显示答案的题目
	 */
	protected void prepareExamRecord(boolean isContainUndo, boolean isOnPaused) {
		// With no list, mExamRecordSave is left as it was.
		if (mExamDataList == null) {
			return;
		}
		if (mExamRecordSave == null) {
			mExamRecordSave = new ExamRecordSaveVo();
		}
		
		mExamRecordSave.setCategoryId(mCategoryId);
		// currPageNo is the 1-based position of the first NOT_DONE question, or 1 when there is
		// none; for example, states [CORRECT, WRONG, NOT_DONE, NOT_DONE] give 3.
		int index = 1;
		for (int i = 0; i < mExamDataList.size(); i++) {
			ExamQuestionVo data = mExamDataList.get(i);
			if (data != null && data.getExamQuestionStatisticVo() != null) {
				if (data.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
					index = i + 1; // 直接返回未做的第一题
					break;
				}
			}
		}
		mExamRecordSave.setCurrPageNo(index);
		mExamRecordSave.setSubjectId(mSubjectId);
		mExamRecordSave.setCustomerId(SharedSession.getInstance().getUid());
		// Type 0 leaves the source field from any earlier save.
		if (CommonExam.mExamType != 0) {
			mExamRecordSave.setTextSourcese(CommonExam.mExamType);
		}

		mExamRecordSave.setOutlineId(mBusinessId);

		// A commit (isContainUndo true) sends 102, while exit and pause saves send 101.
		mExamRecordSave.setTextStatus(isContainUndo ? 102 : 101);


		ArrayList<ExamRecordSaveDetailVo> list = new ArrayList<ExamRecordSaveDetailVo>();
		for (int i = 0; i < mExamDataList.size(); i++) {
			ExamQuestionVo data = mExamDataList.get(i);
			ExamRecordSaveDetailVo detail = new ExamRecordSaveDetailVo();
			// Only answered questions become details; null items, missing statistics and NOT_DONE
			// entries are skipped.
			if (data != null) {
				ExamQuestionStatisticVo staticData = data.getExamQuestionStatisticVo();
				if(staticData == null || staticData.getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_DONE)){
					continue;
				}

				// When not paused, NOT_SHOW answers are graded now: objective ones by comparing
				// lastResult with examResult, subjective ones marked DONE. This changes the state
				// in the question's own statistics. On pause they are left out unchanged.
				if (staticData.getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_SHOW)) {
					if (!isOnPaused) {
						if (!CommonExam.isSubjective(data)) {
							if (staticData.getLastResult().equals(data.getExamResult())) {
								staticData.setDoState(ExamQuestionStatisticVo.DoState.CORRECT);
							} else {
								staticData.setDoState(ExamQuestionStatisticVo.DoState.WRONG);
							}
						}else{
							staticData.setDoState(ExamQuestionStatisticVo.DoState.DONE);
						}
					}else{
						continue;
					}
				}

				// For type 109 the stored date string is parsed as epoch milliseconds, and an
				// answer dated on a day other than today is dropped.
				if(CommonExam.mExamType == 109){
					if(staticData.getDayExamVo() != null){
						if (!DateUtil.isToday(DateUtil.date2CustomDate(new Date(Long.parseLong(staticData.getDayExamVo().getDate()))))){
							continue;//每日一练过了天数就不保存提交
						}
					}
				}

				boolean isMaterial = data.isMaterial();
				detail.setDoneTime(staticData.getExamTime());
				detail.setExamQuestionTypeId(data.getExamQuestionTypeId());
				detail.setAnswer(staticData.getLastResult());
				detail.setAnswerImgs(staticData.getAnswerImgs());
				detail.setIsCorrect(staticData.getDoState().equals(ExamQuestionStatisticVo.DoState.CORRECT));
				detail.setIsMaterial(isMaterial);
				if (isMaterial) {
					detail.setMaterialId(data.getMateriaId());
				}
				detail.setItemId(data.getExamQuestionId());
				list.add(detail);
			}
		}

		mExamRecordSave.setExamRecordSaveDetailVos(list);
	}

	void uploadExam(final boolean isFinish){
		// Nothing is sent without detail entries, for example a pause save where every answer is
		// NOT_SHOW.
		if(mExamRecordSave == null || ListUtils.isEmpty(mExamRecordSave.getExamRecordSaveDetailVos())){
			Ln.e("mExamRecordSave 为空！");
			return;
		}
		final SaveExamRecordRequest request = new SaveExamRecordRequest(mExamRecordSave);

		if(NetWorkUtils.isNetworkConnected(getActivity())){
			// isFinish marks exit and pause saves: no progress dialog, no report, and on failure
			// neither an error report nor a stored request. Only the offline branch stores them.
			if (!isFinish && CommonExam.mExamType != 109){
				showProgressDialog();
			}
			RequestExcutor.execute(this,
					request,
					new HxJsonCallBack<ExamReportVo>(this,true) {

						@Override
						public void onSuccess(LzyResponse<ExamReportVo> result) {
							closeProgressDialog();
							if(!isFinish){
								ExamReportVo mReport = result.data;
								onUploadSuccess(mReport);
							}
							// Posted after every successful upload, exit or not, so lists
							// elsewhere refresh.
							postRefreshList();
						}

						@Override
						public void onFail(Throwable tr) {
							closeProgressDialog();
							if(!isFinish){

								// Failure details go to ErrorReport, and the request is kept in
								// the database through FailRequestWrapper.
								if(CommonExam.mExamType == 0 || request.getExamRecordSaveVo() == null){
									return;
								}
								String errorType = "做题类型：" + CommonExam.getExamTypeName(CommonExam.mExamType);
								String subjectId = "科目：" + request.getExamRecordSaveVo().getSubjectId();
								String outlineId = "业务ID：" + request.getExamRecordSaveVo().getOutlineId();
								String error = "错误信息:" + tr.getMessage();
								ErrorReport.getInstance().errorReport(1,"交卷失败!" + errorType + subjectId + outlineId + error);

								FailRequestWrapper wrapper = new FailRequestWrapper(request);
								DBController.getInstance().saveFailRequest(wrapper);
							}
						}
					});
		}else{
			showNotifyToast(R.string.error_net);
			FailRequestWrapper wrapper = new FailRequestWrapper(request);
			DBController.getInstance().saveFailRequest(wrapper);
		}
	}
	
	/**刷新交卷成功后列表数据
	 */
	protected void postRefreshList() {
		EventBus.getDefault().post(new RefreshListEvent());
	}
	

	protected void onUploadSuccess(ExamReportVo mExamReport){
		// A null report body is shown as a network error. Type 109 keeps the report but does not
		// open the report screen.
		if (mExamReport == null) {
			showNotifyToast(R.string.error_net);
		} else {
			CommonExam.mExamReport = mExamReport;
			if (CommonExam.mExamType != 109) {
				goToExamReport();
			}
		}
	}

	void setExamTime(){
		if (mExamRecordSave == null) {
			mExamRecordSave = new ExamRecordSaveVo();
		}
		// The total time is whatever the title-bar counter reads now.
		mExamRecordSave.setTotalTime(examTitleBar.getExamTime());
	}

	protected void goToExamReport() {
		// Pauses the counter, hands the data over in CommonExam.mExamData, and finishes, so the
		// exam screen is gone once the report opens.
		examTitleBar.pause();
		Intent intent = new Intent(getActivity(),ExamReportActivity.class);
		setExamReportParams(intent);
		startActivity(intent);
		finish();
	}
	
	protected void setExamReportParams(Intent intent){
		intent.putExtra(EXAM_TIME, examTitleBar.getExamTimeFormated());
		intent.putExtra("BUSINESS_ID", mBusinessId);
		intent.putExtra("EXAM_TITLE", mExamTitle);
		intent.putExtra("SUBJECT_ID", mSubjectId);
		CommonExam.mExamData = mExamDataList;
	}

	/**
	 * 	切换夜间模式
	 */
	@Override
	public void enableNightMode(boolean isNightMode) {
		// Stores the flag statically and posts NightModeEvent so other views restyle. loadData
		// calls this on every load, so mAnswerSheetView must already exist.
		CommonExam.isNightMode = isNightMode;
		EventBus.getDefault().post(new NightModeEvent());

		if (isNightMode) {
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.whiteNight));
		} else {
			setStatusBarLightMode();
		}

		CommonAppUtils.enableNightMode(ll_menu_content, isNightMode);
		mAnswerSheetView.enableNightMode(CommonExam.isNightMode);
		// title 夜间模式
		examTitleBar.enableNightMode(CommonExam.isNightMode);

		// 进度条
		pb.setProgressDrawable(getResources().getDrawable(isNightMode ? R.drawable.progress_model_night : R.drawable.progress_model));
		Ln.e("changeColor Time : " + System.currentTimeMillis());
	}


	public void changeTextSize(final int mode) {
		// The mode is set statically and broadcast at once. Saving it to config waits 50 ms on
		// onShowHandler and is skipped when no handler exists yet.
		CommonExam.mExamTextMode = mode;
		EventBus.getDefault().post(new ChangeTextSizeEvent());

		if (onShowHandler != null) {
			onShowHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mSharedConfig.setExamTextSize(CommonExam.mExamTextMode);
				}
			}, 50);
		}
	}

	public void pauseCounter(){
		// Pausing and resuming here also record the intent in isShowCounter, unlike calling
		// examTitleBar directly.
		examTitleBar.pause();
		isShowCounter = false;
	}

	public void resumeCounter(){
		examTitleBar.resume();
		isShowCounter = true;
	}

	@Override
	public void onBackPressed() {
		back();
	}

	protected void back() {
		// An open counter popup swallows back. Single-question mode, type 109, report modes,
		// unfinished loading and sessions with nothing done finish at once; everything else goes
		// to onBack.
		if(examTitleBar.isCounterPopWindowShowing()){
			return;
		}else if(CommonExam.isSingleQuestionMode() || CommonExam.mExamType == 109){
			finish();
		}else if (examReportMode == CommonExam.ExamReportMode.AllAnalysis || examReportMode == CommonExam.ExamReportMode.WrongAnalysis) {
			finish();
		} else if (!loadingComplete) {
			finish();
		} else if (CommonExam.isDoNothing(mExamDataList)){
			finish();
		} else {
			onBack();
		}
	}

	protected void onBack() {
		// Browse mode finishes without asking.
		if(!CommonExam.isBroswerMode){
			showExitDialog();
		}else{
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Browse mode is always paused on resume, with the counter made unclickable.
		if(CommonExam.isBroswerMode){
			pauseCounter();
			examTitleBar.setCounterCanClick(false);
		}
		if(isShowCounter){
			counterOnResume();
		}else{
			pauseCounter();
		}

		MobclickAgent.onPageStart(CommonExam.getExamTypeName(CommonExam.mExamType));
	}

	protected void counterOnResume(){
		mIsOnPaused = false;
		// With autoPauseCounter false the counter was never paused, so it is not resumed either;
		// the flag is restored for the next pause.
		if (autoPauseCounter) {
			examTitleBar.resume();
		} else {
			autoPauseCounter = true;
		}

		// The idle timer restarts on resume, except in browse mode.
		if(!CommonExam.isBroswerMode) { startCounte10min(); }
	}

	@Override
	protected void onNetErrorRefresh() {
		super.onNetErrorRefresh();
		showProgressDialog();
		// Retry after a network error reruns the whole load.
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(CommonExam.getExamTypeName(CommonExam.mExamType));

		counterOnPause();

		// A pause saves a partial record whenever something was answered, unless the paper was
		// committed, the exit dialog was confirmed, or a report mode is open. isOnPaused true
		// leaves NOT_SHOW answers out.
		if(!CommonExam.isDoNothing(mExamDataList)
				&& !isCommitPaper
				&& !isShowBack
				&& examReportMode != CommonExam.ExamReportMode.AllAnalysis
				&& examReportMode != CommonExam.ExamReportMode.WrongAnalysis){

			setExamTime();
			prepareExamRecord(false, true);
			uploadExam(true);
		}
	}

	protected void counterOnPause(){
		mIsOnPaused = true;
		if(autoPauseCounter){
			examTitleBar.pause();
		}

		if(!CommonExam.isBroswerMode) {handler10min.removeCallbacks(runnable10min);}
	}

	protected void startCounte10min() {
		// Removing before posting keeps at most one idle callback pending.
		handler10min.removeCallbacks(runnable10min);
		handler10min.postDelayed(runnable10min, time10min);
	}

	protected void showExitDialog(){
		AnalyzeUtils.event(CommonExam.getExamTypeName(CommonExam.mExamType)+"答题页_未完成答题退出弹窗");
		// The counter stays paused while the dialog is open.
		examTitleBar.pause();
		CommonDialog.create()
				.setMessage(getString(R.string.oe_st_exit_info))
				.setOnBtnClickListener(new OnBtnClickListener(){

					@Override
					public void onPositiveClick() {
						// Only practice mode or CommonExam.isOeOrStExamType() uploads on exit.
						// isShowBack keeps the following onPause from uploading again.
						if (CommonExam.isPracticeMode || CommonExam.isOeOrStExamType()) { // 练习模式
							upLoadExamRecordOnExit();
						}
						isShowBack = true;
						finish();
					}

					@Override
					public void onNegativeClick() {
						// Cancelling resumes the counter only when the current question is still
						// unanswered.
						if(ifResumeCounter()){
							examTitleBar.resume();
						}
					}
				})
				.show(getSupportFragmentManager());
	}

	protected boolean ifResumeCounter(){
		boolean ifResume = false;
		if(!ListUtils.isEmpty(mExamDataList)){
			// Uses the page index as the data index, matching the identity getRealPagePosition
			// here. The result is true only outside browse mode, for a NOT_DONE or NOT_SHOW
			// question.
			ExamQuestionVo questionVo = mExamDataList.get(vp.getCurrentItem());
			ifResume = !CommonExam.isBroswerMode && ListUtils.isNotEmpty(mExamDataList) && questionVo != null && questionVo.getExamQuestionStatisticVo() != null && (questionVo.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE || questionVo.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW);
		}
		return ifResume;
	}

	@Override
	public void onNext() {
		int index = vp.getCurrentItem();
		// On the last page the answer sheet opens when the menu is enabled; otherwise the pager
		// moves one page with animation.
		if(mExamPagerAdapter.getCount() == index + 1){
			if(menu.isEnabled()){
				menu.toggle();
			}
		}else{
			// The flag is true only for the duration of this setCurrentItem call, during which the
			// page-selected callback banks the question time.
			saveQuestionTimeInAutoScroll = true;
			vp.setCurrentItem(vp.getCurrentItem() + 1, true);
			saveQuestionTimeInAutoScroll = false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch pushes the idle callback another ten minutes away before normal dispatch.
		handler10min.removeCallbacks(runnable10min);
		handler10min.postDelayed(runnable10min, time10min);
		return super.dispatchTouchEvent(ev);
	}

	public void onShowAnalyse(int index) {
		// Showing the analysis banks the time spent so far on the current question, even if it is
		// already answered.
		saveQuestionTime(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mExamMoreDialog != null){
			mExamMoreDialog.close();
		}
		mExamMoreDialog = null;

		// The counter is paused only outside practice mode. The receiver and EventBus are then
		// released, and pending handler work is cancelled so nothing fires after destruction.
		if(!CommonExam.isPracticeMode){
			pauseCounter();
		}
		unregisterReceiver(callReceiver);
		EventBus.getDefault().unregister(this);

		if(onShowHandler != null){
			onShowHandler.removeCallbacksAndMessages(null);
		}
		if(handler10min != null && runnable10min != null){
			handler10min.removeCallbacks(runnable10min);
			runnable10min = null;
		}
	}
	

	/**
	 * 提问回答成功，修改界面
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(QuestionAddSuccessEvent event) {
		// Updates the current question's statistics: newQA adds one, otherwise a non-zero QACount
		// replaces the count. A null newQuestionAnswerVo is treated as a deletion, which clears
		// the last QA and lowers the count by one. The list is then passed to the adapter again to
		// redraw.
		ExamQuestionVo item = mExamDataList.get(vp.getCurrentItem());
		if (event.newQA) {
			item.getExamQuestionStatisticVo().setQaCount(item.getExamQuestionStatisticVo().getQaCount() + 1);
		} else if (event.QACount != 0) {
			item.getExamQuestionStatisticVo().setQaCount(event.QACount);
		}
		if (event.newQuestionAnswerVo != null) {
			mExamDataList.get(vp.getCurrentItem()).getExamQuestionStatisticVo().setLastQA(event.newQuestionAnswerVo);
		} else { // 删除问答
			mExamDataList.get(vp.getCurrentItem()).getExamQuestionStatisticVo().setLastQA(null);
			item.getExamQuestionStatisticVo().setQaCount(item.getExamQuestionStatisticVo().getQaCount() - 1);
		}
		mExamPagerAdapter.setData(mExamDataList);
		Ln.e("onUserEvent QuestionAddSuccessEvent");
	}
}
