/*
 * Shows a paged list of exam records and, when a record is tapped, opens either a screen to take
 * that exam again or a report built from the stored record. Pages are fetched by a date cursor:
 * loadData sends recordDate, appends the returned statistics to the adapter and stores the next
 * query date. Pull refresh, the network-error retry, a RefreshExamRecordEvent and onResume (when a
 * cursor is held) all reset the cursor and reload the first page. A tap is routed by mTestStatus
 * and the record's source type. The report paths download the record, fill mExamData and write it,
 * with report data, into static fields of CommonExam before starting the report activity; because
 * that state is static and shared, each path sets CommonExam.mExamType first, and getStatistics
 * later switches on it.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draremex.academy.base.BaseListFragment;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.ExamPaperCategoryVo;
import com.draremex.academy.databean.ExamPaperVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecord2Vo;
import com.draremex.academy.databean.ExamRecordAnalysisVo;
import com.draremex.academy.databean.ExamRecordResponseVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamCommonData;
import com.draremex.academy.databean.NewExamPaperCardVo;
import com.draremex.academy.databean.NewExamPaperCategoryVo;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewExamRecordVo;
import com.draremex.academy.databean.NewExamTypeQuestionVo;
import com.draremex.academy.databean.NewOutLineCardVo;
import com.draremex.academy.databean.NewPaperRecordVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.RefreshExamRecordEvent;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetStatisticsRequest;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExamRecordFragment extends BaseListFragment {

	ExamRecordListAdapter adapter;
	/**
	 * Working buffer for the tapped record's questions, reused across taps; it is cleared rather
	 * than replaced, and the same list object is handed to CommonExam.mExamData, so clearing it
	 * also empties the list last published there.
	 */
	private ArrayList<ExamQuestionVo> mExamData;
	/**
	 * Passed to the adapter and used to pick the click branch; only 101 and 102 have branches, so
	 * any other value makes taps do nothing.
	 */
	private int mTestStatus = 101;
	/**
	 * Paging cursor sent with each list request; null means the next response is treated as the
	 * first page.
	 */
	private String recordDate;
	private boolean noMore;
	/**
	 * Set while a list request is in flight and cleared in both callbacks, so a stuck request
	 * would block all later loads.
	 */
	private boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Matched by unregister in onDestroy, so events arrive for the fragment's whole lifetime;
		// EventBus rejects registering the same subscriber twice.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void beforeInit() {
		super.beforeInit();
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments the default of 101 stays; with arguments that lack the key,
			// Bundle.getInt returns 0.
			mTestStatus = args.getInt("TEST_STATUS");
		}
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		adapter = new ExamRecordListAdapter(getContext(), mTestStatus);
		setEnableLoadMore(true);
		rv.setAdapter(adapter);
		// With no exam subjects in the session, nothing is requested here and the list stays empty
		// until a refresh or refresh event.
		if (SharedSession.getInstance().getExamSubjects() != null) {
			showProgressDialog();
			loadData();
		}

	}

	@Override
	public boolean isPullRefreshEnable() {
		return true;
	}

	private void loadData() {
		// Only one list request runs at a time. A load-more or refresh arriving meanwhile returns
		// without a request. If a reset was made while a later page was loading, that response is
		// dropped and the first page is requested instead.
		if (!isLoading) {
			isLoading = true;
		} else {
			return;
		}
		// Captured so the callback can tell whether the cursor was reset after this request left:
		// it was sent with a date but recordDate is now null.
		final String requestDate = recordDate;
		DataProvider.getExamRecordList(mActivity, mSharedSession.getCategoryId(), CommonExam.getSubjectId(mSharedConfig.getExamSubjectIndex()), mTestStatus, recordDate,
				new DataProvider.OnRespondListener<ExamRecordResponseVo>() {
					@Override
					protected void onSuccess(ExamRecordResponseVo data) {
						super.onSuccess(data);
						isLoading = false;
						if (isAdded() && requestDate != null && recordDate == null) {
							loadData();
							return;
						}
						if (isAdded()) {
							closeProgressDialog();
							rv.loadMoreComplate();
						}
						if (isAdded() && data != null) {
							// The no-data page appears only when the first page is empty; an empty
							// later page keeps the rows already shown.
							if (ListUtils.isEmpty(data.getRecordStatisticVos()) && recordDate == null) {
								showError(PageErrorStatus.NO_DATA);
								rv.setVisibility(View.GONE);
							} else {
								showError(PageErrorStatus.NORMAL);
								rv.setVisibility(View.VISIBLE);
							}
							// Drives onLoadMore, which makes no request once this is true.
							noMore = !data.isHasNextPage();
							showNoMore(noMore);
							// Old rows are cleared only when the first-page response arrives, so a
							// refresh keeps the previous list on screen until then.
							if (recordDate == null) {
								adapter.clearData();
							}
							adapter.addStatisticVos(data.getRecordStatisticVos());
							adapter.notifyDataSetChanged();
							// Example: the first call sends null and gets back date D1, so
							// recordDate becomes D1 and the next load-more sends D1; a null next
							// date leaves the cursor null, so a later load-more would fetch the
							// first page again.
							recordDate = data.getNextQueryDate();
							Ln.e("canScrollVertically = " + rv.canScrollVertically(-1));
						}
					}

					@Override
					protected void onFail(String error) {
						super.onFail(error);
						isLoading = false;
						if (!isAdded() && getActivity() != null) {
							getActivity().finish();
						} else {
							closeProgressDialog();
							if (ListUtils.isEmpty(adapter.datas)) {
								showError(PageErrorStatus.NET_ERROR);
							} else {
								showError(PageErrorStatus.NORMAL);
							}
						}
					}
				});
	}

	@Override
	protected void onNetErrorRefresh() {
		super.onNetErrorRefresh();
		// A retry from the error page takes the same path as a pull refresh, so it also restarts
		// from the first page.
		onPullRefresh();
	}

	@Override
	protected void onPullRefresh() {
		super.onPullRefresh();
		resetAndLoad();
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// Once the last response reported no next page, scrolling to the end sends nothing until a
		// reset clears noMore.
		if (!noMore) {
			loadData();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		adapter.setOnItemClickListener((data) -> onItemClick(data));
	}

	private void onItemClick(ExamRecord2Vo data) {
		if (data == null) {
			return;
		}
		if (mTestStatus == 101) {
			// Each source type opens its own exam screen with the record's business id and title;
			// unlisted types do nothing.
			switch (data.getTextSourcese()) {
				case 101:
					CommonExam.doExam(getContext(), new ExamOutlineTreeVo(data.getBusinessId(), data.getTitle()));
					break;
				case 105:
					CommonExam.doCollectExam(getContext(), new ExamOutlineTreeVo(data.getBusinessId(), data.getTitle()));
					break;
				case 120:
					CommonExam.doOutlineExam(getContext(), data.getBusinessId(), data.getTitle(), data.getSubjectId(), mSharedSession.getCategoryId());
					break;
				case 107:
					// paper type 1023 is a real past paper, others are simulations
					if (data.getPaperType() == 1023) {
						CommonExam.doTrueExam(getContext(), data.getBusinessId(), data.getTitle(), data.getDoneExamMode() == 0, data.getSubjectId());
						break;
					}
					CommonExam.doSimulation(getContext(), data.getBusinessId(), data.getTitle(), data.getSubjectId());
					break;
				case 104:
					CommonExam.doWrongExam(getContext(), new ExamOutlineTreeVo(data.getBusinessId(), data.getTitle()));
					break;
				case 103:
					String vodTestName = data.getTitle();
					try {
						if (!TextUtils.isEmpty(data.getTitle())) {
							// Titles longer than four characters lose their first four, e.g.
							// "ABCDEFG" becomes "EFG"; titles of four characters or fewer are
							// passed unchanged.
							vodTestName = data.getTitle().length() > 4 ? data.getTitle().substring(4) : data.getTitle();
						}
					} catch (Exception e) {
						Ln.e(e);
					}
					CommonExam.doVodTest(getActivity(), data.getBusinessId(), data.getSubjectId(), vodTestName);
					break;
				case 200:
					CommonExam.doSmartTest(getContext());
					break;
				case 111:
					String livingTestName = data.getTitle();
					try {
						if (!TextUtils.isEmpty(data.getTitle())) {
							livingTestName = data.getTitle().length() > 4 ? data.getTitle().substring(4) : data.getTitle();
						}
					} catch (Exception e) {
						Ln.e(e);
					}
					CommonLive.toLiveTestActivity(getActivity(), data.getBusinessId(), data.getSubjectId(), livingTestName);
					break;
				default:
					break;
			}
		} else if (mTestStatus == 102) {
			// These static CommonExam flags are set before any request, because the later
			// callbacks and getStatistics read them instead of the tapped item.
			CommonExam.isBroswerMode = true;
			switch (data.getTextSourcese()) {
				case 101:
					CommonExam.mExamType = 101;
					CommonExam.isPracticeMode = true;
					CommonExam.mNextOutlines = null;
					CommonExam.mCurrentOutline = new ExamOutlineTreeVo(data.getBusinessId(), data.getTitle());
					onDoneChapterItemClick(data);
					break;
				case 105:
					CommonExam.mExamType = 105;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				case 120:
					CommonExam.mExamType = 120;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				case 102:
					CommonExam.mExamType = 102;
					CommonExam.isBroswerMode = true;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				case 104:
					CommonExam.mExamType = 104;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				case 103:
					CommonExam.mExamType = 103;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				// No exam type is set here; onDonePaperItemClick sets it to 1023 or 1025 from the
				// paper type.
				case 107:
					onDonePaperItemClick(data);
					break;
				case 109:
					CommonExam.mExamType = 109;
					CommonExam.isBroswerMode = false;
					CommonExam.isPracticeMode = true;
					Intent witent1 = new Intent(getContext(), ExamDayActivity.class);
					// The record date is parsed as a decimal millisecond timestamp; a non-numeric
					// or null value makes Long.parseLong throw and no screen opens.
					witent1.putExtra("CUSTOM_DATE", DateUtil.date2CustomDate(new Date(Long.parseLong(data.getRecordStatisticVo().getRecordDate()))));
					startActivity(witent1);
					break;
				case 111:
					CommonExam.mExamType = 111;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				case 200:
					CommonExam.mExamType = 200;
					CommonExam.isPracticeMode = true;
					onDoneTestItemClick(data);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Loads a stored record by its real record id, flattens its answer card into mExamData,
	 * publishes the report data to CommonExam and opens NewExamReportActivity directly without
	 * fetching statistics.
	 */
	private void onDoneChapterItemClick(ExamRecord2Vo data) {
		if (data != null) {
			showProgressDialog(false);
			DataProvider.getNewExamRecord(mActivity, data.getRealRecordId(), new DataProvider.OnRespondListener<NewExamRecordVo>() {
				@Override
				protected void onSuccess(NewExamRecordVo newExamRecordVo) {
					super.onSuccess(newExamRecordVo);
					closeProgressDialog();
					if (newExamRecordVo == null) {
						showError(PageErrorStatus.NO_DATA);
						return;
					}
					NewOutLineCardVo outLineCardVo = newExamRecordVo.getAnswerCard();
					if (outLineCardVo == null) {
						showError(PageErrorStatus.NO_DATA);
						return;
					}
					// The record is converted and stored before the questions are collected, so
					// CommonExam.mLastRecordVo is replaced even if the answer card holds no
					// questions.
					CommonExam.mLastRecordVo = CommonExam.convertToExamRecodeVo(outLineCardVo);
					if (mExamData == null) {
						mExamData = new ArrayList<>();
					} else {
						mExamData.clear();
					}
					List<NewExamTypeQuestionVo> typeQuetion = outLineCardVo.getExamTypeQuestionVos();
					// isEmpty is called directly, so the answer card's type list and each type's
					// question list must be non-null here.
					if (!typeQuetion.isEmpty()) {
						for (NewExamTypeQuestionVo type : typeQuetion) {
							List<NewExamQuestionVo> questionVos = type.getExamQuestionVos();
							if (!questionVos.isEmpty()) {
								for (NewExamQuestionVo question : questionVos) {
									// Each question is tagged with its type's id before being
									// copied into the answer-sheet list.
									question.setPaperCategoryTypeId(type.getTypeId());
									CommonExam.saveAnswerSheetToList(question, mExamData);
								}
							}
						}
					}
					CommonExam.mExamData = mExamData;
					// Indexing runs after the whole card is flattened, so it sees the questions in
					// card order.
					CommonExam.setIndex(mExamData);
					NewExamCommonData commonData = new NewExamCommonData();
					commonData.setTrendVos(newExamRecordVo.getTrendVos());
					commonData.setRecordReportVo(newExamRecordVo.getRecordReportVo());
					commonData.setOutlineTreeVo(newExamRecordVo.getOutlineTreeVo());
					CommonExam.newExamCommonData = commonData;
					CommonExam.mPaperReport = CommonExam.getPaperReport(CommonExam.newExamCommonData);
					Intent intent = new Intent(getActivity(), NewExamReportActivity.class);
					// The total is split by 60 into quotient and remainder, e.g. 125 gives {2, 5};
					// with no report the extra is {0, 0}.
					int[] time = CommonExam.mPaperReport != null ? new int[]{CommonExam.mPaperReport.getTotalTime() / 60, CommonExam.mPaperReport.getTotalTime() % 60} : new int[]{0,
							0};
					intent.putExtra("EXAM_TIME", time);
					if (data != null) {
						// The title loses its first four characters when longer than four;
						// otherwise a fixed fallback title is sent instead.
						intent.putExtra("EXAM_TITLE", (data.getTitle() != null && data.getTitle().length() > 4) ? data.getTitle().substring(4) : "未知");
						intent.putExtra("BUSINESS_ID", data.getBusinessId());
						intent.putExtra("SUBJECT_ID", data.getSubjectId());
					}
					startActivity(intent);
				}

				@Override
				protected void onFail(String error) {
					super.onFail(error);
					closeProgressDialog();
				}
			});
		}
	}

	/**
	 * 练习试卷出所有题详情
	 */
	private void onDoneTestItemClick(final ExamRecord2Vo item) {
		if (item != null) {
			showProgressDialog(false);
			// This path looks the record up by its record id, not the real record id used by the
			// chapter and paper paths.
			DataProvider.getExamRecord(mActivity, item.getRecordId(), new DataProvider.OnRespondListener<ExamRecordAnalysisVo>() {
				@Override
				protected void onSuccess(ExamRecordAnalysisVo data) {
					super.onSuccess(data);
					// On success with data the progress dialog is left open; getStatistics closes
					// it once statistics return or fail.
					if (data == null) {
						closeProgressDialog();
						showError(PageErrorStatus.NO_DATA);
					} else {
						CommonExam.mLastRecordVo = data.getExamRecordVo();
						CommonExam.mExamReport = data.getReportVo();
						if (mExamData == null) {
							mExamData = new ArrayList<>();
						}
						mExamData.clear();
						// A missing question list is replaced with an empty one, so the loop below
						// simply runs zero times.
						if (data.getExamVos() == null) {
							data.setExamVos(new ArrayList<>());
						}
						for (int i = 0; i < data.getExamVos().size(); i++) {
							CommonExam.saveExamQuestionToList(data.getExamVos().get(i), mExamData);
						}

						// For type 104 with no questions left, only a toast is shown and no
						// statistics request or screen follows.
						if (CommonExam.mExamType == 104 && ListUtils.isEmpty(mExamData)) {
							closeProgressDialog();
							showNotifyToast("该节点下试题已全部移除");
						} else {
							getStatistics(item);
						}
					}
				}

				@Override
				protected void onFail(String error) {
					super.onFail(error);
					closeProgressDialog();
				}
			});
		}
	}

	/**
	 * 获取试卷做题记录并作分析
	 */
	private void onDonePaperItemClick(final ExamRecord2Vo item) {
		if (item != null) {
			// The exam type is set before the request so it is already in place when the report
			// activity starts.
			if (item.getPaperType() == 1023) {
				CommonExam.mExamType = 1023;
			} else {
				CommonExam.mExamType = 1025;
			}
			showProgressDialog(false);
			DataProvider.getNewPaperRecord(mActivity, item.getRealRecordId(), new DataProvider.OnRespondListener<NewPaperRecordVo>() {

				@Override
				protected void onSuccess(NewPaperRecordVo data) {
					super.onSuccess(data);
					closeProgressDialog();
					// The dialog is closed first, then all further work stops if the fragment has
					// been detached meanwhile.
					if (!isAdded()) {
						return;
					}
					if (data == null) {
						showError(PageErrorStatus.NO_DATA);
						return;
					}
					NewExamPaperCardVo paperCardVo = data.getAnswerCard();
					if (paperCardVo == null) {
						showError(PageErrorStatus.NO_DATA);
						return;
					}
					// The card's category id is overwritten with the list item's before both
					// conversions run.
					paperCardVo.setCategoryId(item.getCategoryId());
					CommonExam.mCurPaperVo = CommonExam.convertToPaperVo(paperCardVo);
					CommonExam.mLastPaperRecordVo = CommonExam.convertToRecordVo(paperCardVo);
					List<NewExamPaperCategoryVo> categoryVos = paperCardVo.getPaperCategoryVos();
					if (mExamData == null) {
						mExamData = new ArrayList<>();
					} else {
						mExamData.clear();
					}
					if (!ListUtils.isEmpty(categoryVos)) {
						for (NewExamPaperCategoryVo category : categoryVos) {
							List<NewExamQuestionVo> questionVos = category.getExamQuestionVos();
							if (!ListUtils.isEmpty(questionVos)) {
								for (NewExamQuestionVo question : questionVos) {
									question.setPaperCategoryId(category.getPaperCategoryId());
									question.setPaperCategoryTypeId(category.getPaperCategoryTypeId());
									CommonExam.saveAnswerSheetToList(question, mExamData);
								}
							}
						}
						// CommonExam.mExamData is reassigned only when categories exist; setIndex
						// still runs on the local list either way.
						CommonExam.mExamData = mExamData;
					}
					CommonExam.setIndex(mExamData);
					NewExamCommonData commonData = new NewExamCommonData();
					commonData.setTrendVos(data.getTrendVos());
					commonData.setRecordReportVo(data.getRecordReportVo());
					CommonExam.newExamCommonData = commonData;
					CommonExam.mPaperReport = CommonExam.getPaperReport(CommonExam.newExamCommonData);
					Intent intent = new Intent(getContext(), NewExamReportActivity.class);
					// Unlike the chapter path, no EXAM_TIME extra is sent when there is no report.
					if (CommonExam.mPaperReport != null) {
						int[] time = {CommonExam.mPaperReport.getTotalTime() / 60, CommonExam.mPaperReport.getTotalTime() % 60};
						intent.putExtra("EXAM_TIME", time);
					}
					// The full title is sent here, without dropping its first four characters.
					intent.putExtra("EXAM_TITLE", item.getTitle());
					intent.putExtra("BUSINESS_ID", item.getBusinessId());
					startActivity(intent);
				}

				@Override
				protected void onFail(String error) {
					super.onFail(error);
					if (isAdded()) {
						closeProgressDialog();
					}
				}

			});
		}

	}

	/**
	 * 整理试卷题目并获取统计数据
	 */
	private void toPaperReport(ExamPaperVo data, ExamRecord2Vo paperRecord) {
		if (data != null) {
			try {
				CommonExam.isPracticeMode = data.getPaperVo().getPaperStatisticVo().getDoneExamMode() == 0;
			} catch (Exception e) {
				Ln.e(e);
			}
			CommonExam.mPaperCategoryVos = data.getPaperCategoryVos();
			CommonExam.mLastPaperRecordVo = data.getPaperRecordVo();
			if (CommonExam.mLastPaperRecordVo != null) {
				CommonExam.mPaperReport = CommonExam.mLastPaperRecordVo.getPaperReportVo();
			}
			CommonExam.mCurPaperVo = data.getPaperVo();
			if (CommonExam.mLastPaperRecordVo != null && !CommonExam.isBroswerMode) {
				CommonExam.mPaperReport = CommonExam.mLastPaperRecordVo.getPaperReportVo();
			}
			List<ExamVo> list = new ArrayList<ExamVo>();
			if (CommonExam.mPaperCategoryVos != null) {
				for (ExamPaperCategoryVo category : CommonExam.mPaperCategoryVos) {
					if (category != null) {
						list.addAll(category.getExamVos());
					}
				}
				if (mExamData == null) {
					mExamData = new ArrayList<>();
				} else {
					mExamData.clear();
				}
				for (ExamVo question : list) {
					CommonExam.saveExamQuestionToList(question, mExamData);
				}
				getStatistics(paperRecord);
			}
		}
	}

	/**
	 * 获取题目统计数据
	 */
	protected void getStatistics(ExamRecord2Vo data) {
		if (mExamData != null) {
			// Question ids from mExamData are turned into one string with toString and sent in a
			// single statistics request.
			RequestExcutor.execute(mActivity, new GetStatisticsRequest(com.draremex.academy.exam.CommonExam.getExamIds(mExamData).toString()),
					new HxJsonCallBack<List<ExamQuestionStatisticVo>>(mActivity) {
						@Override
						public void onSuccess(LzyResponse<List<ExamQuestionStatisticVo>> loginResponse) {
							if (isAdded()) {
								closeProgressDialog();
								List<ExamQuestionStatisticVo> statisticVos = loginResponse.data;
								// With no statistics returned, the user gets a retry toast and no
								// screen opens.
								if (ListUtils.isEmpty(statisticVos)) {
									showNotifyToast(R.string.no_data_retry);
									return;
								}
								// Statistics are merged into the questions before re-indexing, so
								// the report screens get both.
								CommonExam.saveExamStatic(mExamData, statisticVos);
								CommonExam.setIndex(mExamData);
								Intent intent = null;
								// The destination is chosen from the static CommonExam.mExamType
								// set by the caller, not from the tapped item, so that field must
								// be assigned before the request is sent.
								switch (CommonExam.mExamType) {
									case 101:
									case 103:
									case 111:
									case 120:
									case 200:
										intent = new Intent(getContext(), ExamReportActivity.class);
										// The done time comes from the last record, split by 60 as
										// elsewhere, e.g. 90 gives {1, 30}; with no record it is
										// {0, 0}.
										int[] time = CommonExam.mLastRecordVo != null ? new int[]{CommonExam.mLastRecordVo.getDoneTime() / 60,
												CommonExam.mLastRecordVo.getDoneTime() % 60} : new int[]{0, 0};
										intent.putExtra("EXAM_TIME", time);
										if (data != null) {
											intent.putExtra("EXAM_TITLE", (data.getTitle() != null && data.getTitle().length() > 4) ? data.getTitle().substring(4) : "未知");
											intent.putExtra("BUSINESS_ID", data.getBusinessId());
											intent.putExtra("SUBJECT_ID", data.getSubjectId());
										}
										break;
									case 1023:
									case 1025:
										intent = new Intent(getContext(), ExamReportActivity.class);
										if (CommonExam.mLastPaperRecordVo != null) {
											int[] time2 = {CommonExam.mLastPaperRecordVo.getDoneTime() / 60, CommonExam.mLastPaperRecordVo.getDoneTime() % 60};
											intent.putExtra("EXAM_TIME", time2);
										}
										if (data != null) {
											intent.putExtra("EXAM_TITLE", data.getTitle());
											intent.putExtra("BUSINESS_ID", data.getBusinessId());
										}
										break;
									case 105:
										intent = new Intent(getContext(), ExamCollectActivity.class);
										intent.putExtra("NO_LOAD_EXAM", true);
										if (data != null) {
											intent.putExtra("EXAM_TITLE", data.getTitle());
											intent.putExtra("BUSINESS_ID", data.getBusinessId());
										}
										break;
									case 104:
										intent = new Intent(getContext(), ExamWrongActivity.class);
										intent.putExtra("NO_LOAD_EXAM", true);
										if (data != null) {
											intent.putExtra("EXAM_TITLE", data.getTitle());
											intent.putExtra("BUSINESS_ID", data.getBusinessId());
										}
										// Only a toast is added here; the wrong-question screen
										// still opens with the empty list.
										if (ListUtils.isEmpty(mExamData)) {
											showNotifyToast("该节点下试题已全部移除");
										}
										break;
									// This branch sends no title or business id; the screen gets
									// only the flag and the shared static data.
									case 102:
										intent = new Intent(getContext(), ExamChallengeExamActivity.class);
										intent.putExtra("NO_LOAD_EXAM", true);
										break;
									default:
										break;
								}
								// The list is published after statistics are merged, so the
								// started activity sees the merged questions.
								CommonExam.mExamData = mExamData;
								if (intent != null) {
									startActivity(intent);
								}
							}
						}

						@Override
						public void onFail(Throwable throwable) {
							// The dialog is closed only while attached; no error message is shown.
							if (isAdded()) {
								closeProgressDialog();
							}
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(RefreshExamRecordEvent event) {
		// Only events with type 1 trigger a reload; the progress dialog is shown because the reset
		// reloads from the first page.
		if (event.type == 1) {
			showProgressDialog();
			resetAndLoad();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A cursor exists only after a load that returned a next date, so the first resume does
		// not repeat the request made in initDatas.
		if (recordDate != null) {
			resetAndLoad();
		}
	}

	private void resetAndLoad() {
		// Clearing the cursor makes the next response count as the first page and lets an
		// in-flight later-page response be dropped; resetting noMore re-enables load-more.
		recordDate = null;
		noMore = false;
		loadData();
	}

	@Override
	protected CharSequence getEmptyHint() {
		return getString(R.string.no_exam_record);
	}
}
