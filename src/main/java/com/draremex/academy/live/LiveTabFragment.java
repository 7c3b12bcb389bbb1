/*
 * Shows a list of live sessions under a week/month calendar and loads the list in windows of
 * flagged days. A first request fetches flag times for the calendar's range. Those times become
 * the ordered, deduplicated list mCalendarDatas, which marks the calendar and bounds every list
 * request. Each list request covers mStartCalendar to mEndCalendar. mMinCalendar and mMaxCalendar
 * record the loaded span, so pull-to-refresh fetches the window before it and load-more fetches
 * the window after it. Scrolling the list moves the calendar selection, a valid day click restarts
 * loading from that day, and filter or category events rerun the whole chain from the calendar
 * request.
 */
package com.draremex.academy.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveFilterEntity;
import com.draremex.academy.databean.LiveTabData;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.event.LiveFilterEvent;
import com.draremex.academy.event.NpsLiveEvent;
import com.draremex.academy.listener.OnLoadMoreListener;
import com.draremex.academy.listener.OnVisiblePositonListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.LiveTabCalRequest;
import com.draremex.academy.network.requests.LiveTabListRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.LoadMoreFootView;
import com.draremex.academy.view.calendar.CalendarData;
import com.draremex.academy.view.calendar.OnCalendarClickListener;
import com.draremex.academy.view.calendar.OnCalendarOpenListener;
import com.draremex.academy.view.calendar.layout.CalendarLayout;
import com.draremex.academy.view.calendar.month.MonthCalendarView;
import com.draremex.academy.view.calendar.week.WeekCalendarView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;
import com.draremex.academy.view.dialog.NpsModuleDialog;
import com.draremex.academy.view.popwindow.FirstLiveTabNavigation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CalendarDay;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class LiveTabFragment extends BaseAppFragment {

	/**
	 * Number of flagged days added after a window's first day, so a full window spans five entries
	 * of mCalendarDatas; for example, start index 2 gives end index 6.
	 */
	private static final int REQUTST_DAYS = 4;
	@BindView(2131493252)
	ImageView imvLeft;
	@BindView(2131493259)
	ImageView imvRight;
	@BindView(2131494896)
	BoldTextView txtYearMonth;
	@BindView(2131493239)
	ImageView imvDown;
	@BindView(2131493263)
	ImageView imvToday;
	@BindView(2131493244)
	ImageView imvFilter;
	@BindView(2131493523)
	LinearLayout layoutTitle;
	@BindView(2131494835)
	TextView txtPackUp;
	@BindView(2131493451)
	CalendarLayout layoutCalendar;
	@BindView(2131494795)
	TextView txtDate;
	@BindView(2131493462)
	LinearLayout layoutContent;
	@BindView(2131493819)
	CustomRecycleView recyclerView;
	@BindView(2131494951)
	WeekCalendarView weekCalendar;
	@BindView(2131493721)
	MonthCalendarView monthCalendar;

	/**
	 * Today's date as read from the calendar layout in initDatas; it is used to reset the
	 * selection and to build mTodayCalendar.
	 */
	private int mCurrentYear;
	private int mCurrentMonth;
	private int mCurrentDay;
	/**
	 * Currently selected day; it changes on calendar clicks, on list scrolling and on resets, and
	 * month paging starts from it.
	 */
	private int mSelectYear;
	private int mSelectMonth;
	private int mSelectDay;
	private CalendarData mSelectCalendar;
	private CalendarData mTodayCalendar;
	/**
	 * Time range sent with the flag request, taken from the calendar layout once in initDatas.
	 */
	private long mCalStartTime;
	private long mCalEndTime;
	private LiveFilterEntity mFilterEntity;
	/**
	 * Items shown by the adapter; it may hold placeholder LiveTabData entries without a live that
	 * stand for today.
	 */
	private List<LiveTabData> mLiveTabDatas;
	private LiveTabAdapter mLiveTabAdapter;
	/**
	 * Flagged days in server order with duplicates removed; it stays null until the first calendar
	 * response, which onNetErrorRefresh uses to tell whether the calendar ever loaded.
	 */
	private List<CalendarData> mCalendarDatas;
	/**
	 * Bounds of the window for the next list request; null on either side means there is nothing
	 * to fetch.
	 */
	private CalendarData mStartCalendar;
	private CalendarData mEndCalendar;
	/**
	 * Lowest and highest flagged days already requested; pull-to-refresh steps back from the min,
	 * and load-more steps forward from the max.
	 */
	private CalendarData mMinCalendar;
	private CalendarData mMaxCalendar;
	private LoadMoreFootView mLoadMoreFootView;
	/**
	 * Set when a list request fails, so the next load-more keeps the previous window instead of
	 * clearing it first.
	 */
	private boolean mIsRequestFailed;
	private int mWatchStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_live_tab, null);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// onDestroyView unregisters, and a fragment can get a new view without a new onCreate, so
		// registration is checked again here to avoid registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showPackupButton(false);
		// The adapter is built over mLiveTabDatas, which is normally still null here; the list is
		// handed over later through setList.
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(mActivity));
		mLoadMoreFootView = new LoadMoreFootView(mActivity);
		recyclerView.setLoadMoreEnabled(true);
		recyclerView.setLoadMoreFooter(mLoadMoreFootView);
		mLiveTabAdapter = new LiveTabAdapter((BaseAppActivity) mActivity, mLiveTabDatas);
		recyclerView.setAdapter(mLiveTabAdapter);
	}

	@Override public boolean isPullRefreshEnable() {
		return true;
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// Today and the selection both start at the day the calendar layout has selected.
		mCurrentYear = mSelectYear = layoutCalendar.getCurrentSelectYear();
		mCurrentMonth = mSelectMonth = layoutCalendar.getCurrentSelectMonth();
		mCurrentDay = mSelectDay = layoutCalendar.getCurrentSelectDay();
		txtYearMonth.setText(getYearMonth(mSelectYear, mSelectMonth));
		Ln.e("initDatas mCurrentMonth = " + mCurrentMonth + " mCurrentDay = " + mCurrentDay);
		Ln.e("initDatas getServerTime = " + SharedSession.getInstance().getServerTime());
		mTodayCalendar = new CalendarData(mCurrentYear, mCurrentMonth, mCurrentDay);
		mCalStartTime = layoutCalendar.getCalStartTime();
		mCalEndTime = layoutCalendar.getCalEndTime();
		// The chain starts here: the calendar request, then updateCalendar, then
		// initRequestDataTime, then the first list request.
		requestLiveCal(true);
		checkShowNavigation();
	}

	private void checkShowNavigation() {
		// The guide is shown only once; the flag is cleared right after it is shown, so it will
		// not appear again even if it is dismissed early.
		if (mSharedConfig.isFirstEnterLiveTab()) {
			FirstLiveTabNavigation navigation = new FirstLiveTabNavigation(getContext());
			navigation.setOnChangePageListener(new FirstLiveTabNavigation.OnChangePageListener() {
				// Moving to the guide's next page opens the full month calendar and shows the
				// pack-up button so the guide can point at them.
				@Override public void onChangePage() {
					if (layoutCalendar != null) {
						layoutCalendar.setCalendarOpen(true);
					}
					showPackupButton(true);
				}
			});
			navigation.showAtLocation(layoutCalendar, Gravity.FILL, 0, 0);
			mSharedConfig.setIsFirstEnterLiveTab(false);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		layoutCalendar.setOnCalendarClickListener(new OnCalendarClickListener() {
			@Override
			public void onClickDate(boolean isClick, boolean clickValid, boolean isScroll, int year, int month, int day) {
				Ln.e("onClickDate isClick = " + isClick + " clickValid = " + clickValid
						+ " isScroll = " + isScroll + " year = " + year + " month = " + month + " day = " + day);
				// Year and month are stored on every callback, even for invalid clicks, because
				// changeCalendarMonth pages from them.
				mSelectYear = year;
				mSelectMonth = month;
				if (isClick) {
					if (isScroll) {
						mSelectDay = day;
						mSelectCalendar = new CalendarData(year, month, day);
					} else {
						if (clickValid) {
							mSelectDay = day;
							mSelectCalendar = new CalendarData(year, month, day);
							initRequestDataTime();
						} else {
							showNotifyToast("该日无直播");
						}
					}
				}
			}

			@Override
			public void onPageChange(int position, int year, int month, int day) {
				Ln.e("onPageChange year = " + year + " month = " + month + " day = " + day);
				txtYearMonth.setText(getYearMonth(year, month));
			}

			@Override
			public void onPageChange(boolean isValid, int direction) {
				Ln.e("onPageChange isValid = " + isValid + " direction = " + direction);
				if (direction < 0) {
					if (isValid) {
						imvLeft.setSelected(false);
					} else {
						imvLeft.setSelected(true);
						imvRight.setSelected(false);
					}
				} else if (direction > 0){
					if (isValid) {
						imvRight.setSelected(false);
					} else {
						imvRight.setSelected(true);
						imvLeft.setSelected(false);
					}
				} else {
					if (isValid) {
						imvRight.setSelected(false);
						imvLeft.setSelected(false);
					}
				}
			}

			@Override
			public void onClickOut(int year, int month, int day) {
				showNotifyToast("超出查询范围啦，请去【课程】查看");
			}
		});
		layoutCalendar.setOnCalendarOpenListener(new OnCalendarOpenListener() {
			@Override
			public void onCalendarOpen(boolean open) {
				Ln.e("initListener onCalendarOpen open = "  + open);
				showPackupButton(open);
			}
		});
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Ln.e("onLoadMore");
				getLoadMoreCalendarTime();
				if (mStartCalendar == null || mEndCalendar == null) {
					showNotifyToast("没有更多了");
					recyclerView.loadMoreComplate();
				} else {
					// The max advances once the request succeeds, so the next load-more starts
					// after this window.
					requestLiveData(false, true, false);
				}
			}
		});
		recyclerView.setOnVisibleListener(new OnVisiblePositonListener() {
			@Override
			public void onVisiblePosition(int firstPosition, int lastPosition) {
				if (!ListUtils.isEmpty(mLiveTabDatas) && firstPosition >= 0
						&& firstPosition < mLiveTabDatas.size()) {
					updateCalendarSelectStatus(mLiveTabDatas.get(firstPosition));
				}
			}
		});
	}

	/**
	 * Empty page used when a filter matches no flagged days; its button clears the filter. Without
	 * a filter or an error view, nothing is shown.
	 */
	private void showFilterNoEmpty() {
		if (mFilterEntity == null || noData == null) {
			return;
		}
		noData.setVisibleBtn(true);
		noData.setHint(getString(R.string.live_tab_filter_no_data));
		showError(PageErrorStatus.NO_DATA);
		recyclerView.setVisibility(View.GONE);
		noData.setBtnClick("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetFilter();
			}
		});
	}

	private void resetFilter() {
		// Clears the filter both here and in the shared session, then reloads the flags without
		// it.
		mFilterEntity = null;
		mSharedSession.setFilterEntity(mFilterEntity);
		requestLiveCal(true);
	}

	private void resetCalendarSelectStatus() {
		// Moves the selection back to today and redraws the calendar there; it does not fetch any
		// list data.
		Ln.e("resetCalendarSelectStatus");
		mSelectYear = mCurrentYear;
		mSelectMonth = mCurrentMonth;
		mSelectDay = mCurrentDay;
		mSelectCalendar = new CalendarData(mSelectYear, mSelectMonth, mSelectDay);
		layoutCalendar.initData(true, true, mCurrentYear, mCurrentMonth, mCurrentDay);
	}

	/**
	 * A placeholder item without a live means today. Otherwise the selection jumps to the item's
	 * start day, and the calendar is only reinitialised when that day differs, so repeated scroll
	 * callbacks on the same day do nothing.
	 */
	private void updateCalendarSelectStatus(LiveTabData liveTabData) {
		// Scroll callbacks can arrive after the fragment is detached or the view is unbound, so
		// these are checked first.
		if (!isAdded() || txtDate == null) {
			return;
		}
		if (liveTabData == null || liveTabData.getLive() == null) {
			txtDate.setText("今天");
			resetCalendarSelectStatus();
		} else {
			long timeStamp = liveTabData.getLive().getLiveStartTime();
			txtDate.setText(TimeUtils.getLiveTabTime(timeStamp));
			CalendarDay calendarDay = new CalendarDay(timeStamp);
			if (mSelectYear != calendarDay.getYear() || mSelectMonth != calendarDay.getMonth() || mSelectDay != calendarDay.getDay()) {
				mSelectYear = calendarDay.getYear();
				mSelectMonth = calendarDay.getMonth();
				mSelectDay = calendarDay.getDay();
				Ln.e("updateCalendarSelectStatus mSelectYear = "  + mSelectYear 
						+ " mSelectMonth = " + mSelectMonth + " mSelectDay = " + mSelectDay);
				mSelectCalendar = new CalendarData(mSelectYear, mSelectMonth, mSelectDay);
				layoutCalendar.initData(true, true, mSelectYear, mSelectMonth, mSelectDay);
			}
		}
	}

	/**
	 * Sets only the header text; unlike updateCalendarSelectStatus it leaves the calendar
	 * selection alone.
	 */
	private void showTopDate(LiveTabData liveTabData) {
		if (liveTabData == null || liveTabData.getLive() == null) {
			txtDate.setText("今天");
		} else {
			long timeStamp = liveTabData.getLive().getLiveStartTime();
			txtDate.setText(TimeUtils.getLiveTabTime(timeStamp));
		}
	}

	@Override
	protected void onNetErrorRefresh() {
		super.onNetErrorRefresh();
		if (mCalendarDatas == null) {
			requestLiveCal(true);
		} else {
			onPullRefresh();
		}
	}

	@Override
	protected void onPullRefresh() {
		super.onPullRefresh();
		Ln.e("onPullRefresh");
		getPullCalendarTime();
		if (mStartCalendar == null || mEndCalendar == null) {
			closeProgressDialog();
			showNotifyToast("没有更多了");
		} else {
			Ln.e("getPullCalendarTime mStartCalendar = " + mStartCalendar.toString());
			Ln.e("getPullCalendarTime mEndCalendar = " + mEndCalendar.toString());
			mMinCalendar = mStartCalendar;
			requestLiveData(false, false, false);
		}
	}

	private String getYearMonth(int year, int month) {
		// Formats the header text as the year, a year marker, the month and a month marker.
		return year + "年" + month + "月";
	}

	@OnClick({2131493252, 2131493259, 2131493239,
		2131493263, 2131493244, 2131494835})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.imv_left) {
			changeCalendarMonth(true);
		} else if (view.getId() == R.id.imv_right) {
			changeCalendarMonth(false);
		} else if (view.getId() == R.id.imv_down) {
			layoutCalendar.setCalendarOpen(true);
			showPackupButton(true);
		} else if (view.getId() == R.id.imv_today) {
			// Jumps the calendar to today without changing mSelect*; the selection follows later
			// through the calendar callbacks.
			layoutCalendar.initData(true, false, mCurrentYear, mCurrentMonth, mCurrentDay);
		} else if (view.getId() == R.id.imv_filter) {
			// Opens the filter screen; its result comes back as a LiveFilterEvent.
			toActivity(LiveFilterActivity.class);
			getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.still);
		} else if (view.getId() == R.id.txt_pack_up) {
			layoutCalendar.setCalendarOpen(false);
			showPackupButton(false);
		}
	}

	/**
	 * Steps one month from the selection and wraps at year ends. For example, turning left from
	 * January 2024 gives December 2023, and turning right from December gives January of the next
	 * year.
	 */
	private void changeCalendarMonth(boolean turnLeft) {
		int year = mSelectYear;
		int month = mSelectMonth;
		if (turnLeft) {
			if (mSelectMonth <= 1) {
				month = 12;
				year = mSelectYear - 1;
			} else {
				month = mSelectMonth - 1;
			}
		} else {
			if (mSelectMonth == 12) {
				month = 1;
				year = mSelectYear + 1;
			} else {
				month = mSelectMonth + 1;
			}
		}
		layoutCalendar.initData(false, false, year, month, mSelectDay);
	}

	/**
	 * Slides the title row. When open, the row sits at translationX 0 with the right arrow shown
	 * and the down arrow hidden. When closed, it shifts left by the left arrow's width with the
	 * down arrow shown and the right arrow hidden.
	 */
	private void showPackupButton(boolean show) {
		Ln.e("showPackupButton show = " + show);
		if (show) {
			txtPackUp.setVisibility(View.VISIBLE);
			// Visibility is switched as the animation starts, so the icons change before the slide
			// finishes.
			ObjectAnimator animator = ObjectAnimator.ofFloat(layoutTitle, "translationX", 0);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					imvDown.setVisibility(View.GONE);
					imvRight.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			animator.setDuration(300);
			animator.start();
		} else {
			txtPackUp.setVisibility(View.GONE);
			int width = imvLeft.getWidth();
			// getWidth is zero before the view is laid out, so a fixed width is used instead.
			if (width == 0) {
				width = 66;
			}
			ObjectAnimator animator = ObjectAnimator.ofFloat(layoutTitle, "translationX", -width);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					imvDown.setVisibility(View.VISIBLE);
					imvRight.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			animator.setDuration(300);
			animator.start();
		}
	}

	/**
	 * Builds the flag request from the filter and category. As a side effect it resets
	 * mWatchStatus to 0, or to the filter's value.
	 */
	private LiveTabCalRequest getLiveCalRequest() {
		String subjectIds = "";
		mWatchStatus = 0;
		if (mFilterEntity != null) {
			subjectIds = mFilterEntity.getSelectedSubjectIds();
			mWatchStatus = mFilterEntity.getWatchStatus();
		}
		return new LiveTabCalRequest(mWatchStatus, mSharedSession.getCategoryId(), subjectIds, mCalStartTime, mCalEndTime);
	}

	/**
	 * Same filter fields as the flag request, but the time span is the current window: the start
	 * day's time from getTime(false) and the end day's time from getTime(true). It returns null
	 * when either end of the window is missing.
	 */
	private LiveTabListRequest getLiveDataRequest() {
		String subjectIds = "";
		mWatchStatus = 0;
		if (mFilterEntity != null) {
			subjectIds = mFilterEntity.getSelectedSubjectIds();
			mWatchStatus = mFilterEntity.getWatchStatus();
		}
		if (mStartCalendar == null || mEndCalendar == null) {
			return null;
		} else {
			return new LiveTabListRequest(mWatchStatus, mSharedSession.getCategoryId(),
					subjectIds, mStartCalendar.getTime(false), mEndCalendar.getTime(true));
		}
	}

	private void requestLiveCal(boolean showProgressDialog) {
		if (showProgressDialog) {
			showProgressDialog();
		}
		Ln.e("requestLiveCal");
		RequestExcutor.execute(mActivity, getLiveCalRequest(), new HxJsonCallBack<List<String>>(mActivity) {
			@Override
			public void onFail(Throwable t) {
				// A failure only shows the network error page when no calendar data exists yet; an
				// earlier calendar stays usable.
				if (isAdded()) {
					closeProgressDialog();
					if (mCalendarDatas == null) {
						showError(PageErrorStatus.NET_ERROR);
					}
				}
			}

			@Override
			public void onSuccess(LzyResponse<List<String>> data) {
				if (!isAdded() || data == null) {
					return;
				}
				closeProgressDialog();
				// data.data may be null; updateCalendar treats null like an empty list through
				// ListUtils.isEmpty.
				updateCalendar(data.data);
			}
		});
	}

	/**
	 * isFirstRequest replaces the list, isLoadMore appends to it, and neither prepends it as a
	 * pull-to-refresh.
	 */
	private void requestLiveData(final boolean isFirstRequest, final boolean isLoadMore,
								 boolean showProgressDialog) {
		if (showProgressDialog) {
			showProgressDialog();
		}
		Ln.e("requestLiveData");
		// The window end is captured now, because mEndCalendar can change before the callback
		// runs; mMaxCalendar must advance to the window that was actually fetched.
		final CalendarData requestEndCalendar = mEndCalendar;
		RequestExcutor.execute(mActivity, getLiveDataRequest(), new HxJsonCallBack<List<LiveTabData>>(mActivity) {
			@Override
			public void onFail(Throwable t) {
				if (!isAdded()) {
					return;
				}
				// Marking the failure lets getLoadMoreCalendarTime keep the same window so
				// load-more retries it.
				mIsRequestFailed = true;
				closeProgressDialog();
				recyclerView.loadMoreComplate();
				if (isFirstRequest) {
					showError(PageErrorStatus.NET_ERROR);
				}
			}

			@Override
			public void onSuccess(LzyResponse<List<LiveTabData>> data) {
				if (!isAdded() || data == null || mLiveTabAdapter == null) {
					return;
				}
				mIsRequestFailed = false;
				if (isLoadMore) {
					mMaxCalendar = requestEndCalendar;
				}
				closeProgressDialog();
				if (mLiveTabDatas == null) {
					mLiveTabDatas = new ArrayList<LiveTabData>();
				}
				if (isFirstRequest) {
					// The server list replaces the old one outright; a null list becomes an
					// empty one.
					mLiveTabDatas = data.data;
					if (mLiveTabDatas == null) {
						mLiveTabDatas = new ArrayList<LiveTabData>();
					}
				} else {
					// Pull-to-refresh results go in front, because they cover the days before
					// mMinCalendar.
					if (ListUtils.isNotEmpty(data.data)) {
						if (isLoadMore) {
							mLiveTabDatas.addAll(data.data);
						} else {
							mLiveTabDatas.addAll(0, data.data);
						}
					}
				}
				// Runs before the empty check, so a placeholder added for today keeps the list
				// from showing as empty.
				boolean haveToday = setTodayIfNoData();
				boolean haveMore = isHaveMore();
				Ln.e("requestLiveData haveMore = " + haveMore);
				if (ListUtils.isEmpty(mLiveTabDatas)) {
					noData.setVisibleBtn(false);
					showError(PageErrorStatus.NO_DATA);
					noData.setHint(getString(R.string.live_tab_no_data));
					noData.setIvEmpty(R.drawable.no_live);
					noData.setBackResource(R.color.white);
					recyclerView.setVisibility(View.GONE);
					showTopDate(null);
				} else {
					showError(PageErrorStatus.NORMAL);
					recyclerView.setVisibility(View.VISIBLE);
					mLiveTabAdapter.setList(mLiveTabDatas);
					// A returned true means the list was empty and only today's placeholder was
					// added, so the footer is reset instead of being given a more flag.
					if (haveToday) {
						recyclerView.resetFoot();
					} else {
						recyclerView.setHaveMore(haveMore);
					}
					// After a first or pull request the list scrolls to the top. After load-more
					// it stays where the user was.
					if (!isLoadMore) {
						recyclerView.smoothScrollToPosition(0);
					}
					LiveTabData liveTabData = mLiveTabDatas.get(0);
					// On a pull refresh the calendar jumps to the new first item's day. On a first
					// request only the header changes, so the day the user picked stays selected.
					if (!isLoadMore) {
						if (!isFirstRequest) {
							updateCalendarSelectStatus(liveTabData);
						} else {
							showTopDate(liveTabData);
						}
					}
				}
				recyclerView.loadMoreComplate();
			}
		});
	}

	/**
	 * Adds a LiveTabData placeholder for today, but only when calendar flags exist and the
	 * selection is today or earlier (or unset). Each item with a live is sorted by the checks on
	 * its live: an isEarlyTodayDay match records its index as todayPosition, an isTodayDay match
	 * stops the scan, and anything else sets haveFree. Returns true only when the list was empty
	 * and the placeholder was added.
	 */
	private boolean setTodayIfNoData() {
		boolean isAdded = false;
		if (mTodayCalendar != null && !ListUtils.isEmpty(mCalendarDatas)) {
			if (mSelectCalendar == null || mSelectCalendar.compareTo(mTodayCalendar) <= 0) {
				if (!ListUtils.isEmpty(mLiveTabDatas)) {
					boolean haveToday = false;
					boolean haveFuture = false;
					boolean haveFree = false;
					final int size = mLiveTabDatas.size();
					int todayPosition = 0;
					LiveTabData liveTabData;
					for (int i = 0; i < size; i++) {
						liveTabData = mLiveTabDatas.get(i);
						if (liveTabData.getLive() != null) {
							if (liveTabData.getLive().isEarlyTodayDay(mTodayCalendar.getTime(false))) {
								haveFuture = true;
								todayPosition = i;
							} else if (liveTabData.getLive().isTodayDay()) {
								haveToday = true;
								break;
							} else {
								haveFree = true;
							}
						} else {
							// an item without live is the today placeholder already in the list
							haveToday = true;
						}
					}
					// With no isEarlyTodayDay match the placeholder goes first. With matches but
					// no other items nothing is added. Otherwise it goes right after the last
					// match; for example, a last match at index 3 inserts at 4.
					if (!haveToday) {
						if (!haveFuture) {
							todayPosition = 0;
						} else {
							if (!haveFree) {
								Ln.e("setTodayIfNoData 没有更晚的");
								return false;
							} else {
								todayPosition = todayPosition + 1;
							}
						}
						Ln.e("setTodayIfNoData todayIndex = " + todayPosition);
						mLiveTabDatas.add(todayPosition, new LiveTabData());
					} else {
						Ln.e("setTodayIfNoData 今天有数据");
					}
				} else {
					// With no items, the placeholder is added only when the selected day is
					// exactly today.
					if (mSelectCalendar != null && mSelectCalendar.equals(mTodayCalendar)) {
						Ln.e("setTodayIfNoData");
						mLiveTabDatas.add(new LiveTabData());
						isAdded = true;
					}
				}
			}
		}
		return isAdded;
	}

	/**
	 * There is more to load when the last flagged day is later than the day of the last item's
	 * live. A trailing placeholder, or no data on either side, means no more.
	 */
	private boolean isHaveMore() {
		if (ListUtils.isEmpty(mLiveTabDatas) || ListUtils.isEmpty(mCalendarDatas)) {
			return false;
		}
		LiveTabData liveTabData = mLiveTabDatas.get(mLiveTabDatas.size() - 1);
		if (liveTabData == null || liveTabData.getLive() == null) {
			return false;
		}
		CalendarData lastCalendarData = mCalendarDatas.get(mCalendarDatas.size() - 1);
		if (lastCalendarData == null) {
			return false;
		}
		CalendarData flagCalendar = CalendarData.getFlagCalendar(liveTabData.getLive().getLiveStartTime());
		if (flagCalendar == null) {
			return false;
		} else {
			return lastCalendarData.compareTo(flagCalendar) > 0;
		}
	}

	private void updateCalendar(List<String> data) {
		// The list is rebuilt on every calendar response, so old flags never mix with those from a
		// new filter or category.
		mCalendarDatas = new ArrayList<>();
		if (ListUtils.isEmpty(data)) {
			layoutCalendar.setMonthFlagDatas(null);
			// With a filter and no flags, the filter empty page is shown and no list request is
			// made. Without a filter, loading goes on with an empty flag list.
			if (mFilterEntity != null) {
				showFilterNoEmpty();
				return;
			}
		} else {
			CalendarData calendarData;
			for (String time : data) {
				calendarData = CalendarData.getFlagCalendar(time);
				if (calendarData != null) {
					// Duplicate times collapse to one entry, keeping the first occurrence in
					// server order.
					if (!mCalendarDatas.contains(calendarData)) {
						mCalendarDatas.add(calendarData);
					}
				}
			}
			layoutCalendar.setMonthFlagDatas(mCalendarDatas);
		}
		initRequestDataTime();
	}

	/**
	 * Builds the first window from the selected day. If that day is flagged, the window runs from
	 * it to four flagged days later. If not, it starts at the next later flagged day. If there is
	 * no later day or no flags, it is just the selected day. For example, with 10 flags and the
	 * selection at index 7, the end is capped at index 9.
	 */
	private void initRequestDataTime() {
		if (mSelectCalendar == null) {
			mSelectCalendar = new CalendarData(mCurrentYear, mCurrentMonth, mCurrentDay);
		}
		mStartCalendar = null;
		mEndCalendar = null;
		if (ListUtils.isEmpty(mCalendarDatas)) {
			mStartCalendar = mEndCalendar = mSelectCalendar;
		} else {
			final int size = mCalendarDatas.size();
			int todayPosition = mCalendarDatas.indexOf(mSelectCalendar);
			if (todayPosition < 0) {
				int startPosition = todayPosition;
				CalendarData calendarData;
				for (int i = 0; i < size; i++) {
					calendarData = mCalendarDatas.get(i);
					if (calendarData != null && calendarData.compareTo(mSelectCalendar) > 0) {
						mStartCalendar = calendarData;
						startPosition = i;
						break;
					}
				}
				if (mStartCalendar != null) {
					int position = startPosition + REQUTST_DAYS;
					if (position >= size) {
						position = size - 1;
					}
					mEndCalendar = mCalendarDatas.get(position);
				} else {
					mStartCalendar = mEndCalendar = mSelectCalendar;
				}
			} else {
				mStartCalendar = mSelectCalendar;
				int position = todayPosition + REQUTST_DAYS;
				if (position >= size) {
					position = size - 1;
				}
				mEndCalendar = mCalendarDatas.get(position);
			}
		}
		// The first window is also the whole loaded span, which later pulls and load-mores step
		// away from.
		mMinCalendar = mStartCalendar;
		mMaxCalendar = mEndCalendar;
		requestLiveData(true, false, true);
	}

	/**
	 * Finds the window before mMinCalendar. For example, with min at index 6 the end is index 5
	 * and the start is index 1; with min at index 2 the start is capped at 0. With min at index 0
	 * both stay null, meaning nothing earlier.
	 */
	private void getPullCalendarTime() {
		mStartCalendar = null;
		mEndCalendar = null;
		if (ListUtils.isEmpty(mCalendarDatas)) {
			mStartCalendar = mEndCalendar = mSelectCalendar;
		} else {
			final int size = mCalendarDatas.size();
			CalendarData calendarData;
			int todayPosition = mCalendarDatas.indexOf(mMinCalendar);
			if (todayPosition > 0) {
				todayPosition = todayPosition - 1;
				mEndCalendar = mCalendarDatas.get(todayPosition);
				todayPosition = todayPosition - REQUTST_DAYS;
				if (todayPosition < 0) {
					todayPosition = 0;
				}
				mStartCalendar = mCalendarDatas.get(todayPosition);
			} else if (todayPosition < 0){
				for (int i = size - 1; i >= 0; i--) {
					calendarData = mCalendarDatas.get(i);
					if (calendarData != null && calendarData.compareTo(mMinCalendar) < 0) {
						mEndCalendar = calendarData;
						todayPosition = i;
						break;
					}
				}
				if (mEndCalendar != null) {
					todayPosition = todayPosition - REQUTST_DAYS;
					if (todayPosition < 0) {
						todayPosition = 0;
					}
					mStartCalendar = mCalendarDatas.get(todayPosition);
				}
			}
		}
	}

	/**
	 * Finds the window after mMaxCalendar. For example, with max at index 6 of 10 flags the window
	 * runs from index 7 to min(11, 9) = 9.
	 */
	private void getLoadMoreCalendarTime() {
		// Ends are kept after a failed request, so an early return below still leaves the last
		// window for a retry; otherwise they are cleared, and an early return means no more.
		if (!mIsRequestFailed) {
			mStartCalendar = null;
			mEndCalendar = null;
		}
		mIsRequestFailed = false;
		if (ListUtils.isEmpty(mCalendarDatas)) {
			mStartCalendar = mEndCalendar = mSelectCalendar;
		} else {
			final int size = mCalendarDatas.size();
			int todayPosition = mCalendarDatas.indexOf(mMaxCalendar);
			// Stops when mMaxCalendar is missing from the list (index -1), is at index 0, or is
			// already the last flag.
			if (todayPosition <= 0 || todayPosition == size - 1) {
				return;
			}
			todayPosition = todayPosition + 1;
			mStartCalendar = mCalendarDatas.get(todayPosition);

			todayPosition = todayPosition + REQUTST_DAYS;
			if (todayPosition >= size) {
				todayPosition = size - 1;
			}
			mEndCalendar = mCalendarDatas.get(todayPosition);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the calendar views held in the shared session so they do not outlive this
		// fragment's view.
		mSharedSession.setClickMonthView(null);
		mSharedSession.setClickWeekView(null);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(LiveFilterEvent liveFilterEvent) {
		Ln.e("LiveFilterEvent");
		// The event carries nothing used here; the new filter is read from the shared session,
		// which the filter screen is expected to have updated.
		mFilterEntity = mSharedSession.getFilterEntity();
		requestLiveCal(true);
	}

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onUserEvent(ChangeCategoryOrDirectionEvent event) {
	   // A new category or direction sends the selection back to today before the flags are
	   // fetched again.
	   resetCalendarSelectStatus();
	   requestLiveCal(true);
	}

	/**
	 * 直播TAB可见且未暂停时展示NPS弹窗
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNpsDialogEvent(NpsLiveEvent event) {
		Log.i("onNpsDialogEvent", "直播TAB->NpsLiveEvent，" + isVisible() + ":" + !isPause());
		if (isVisible() && !isPause()) {
			NpsModuleDialog.npsModuleShow(getContext(), 2);
		}
	}
}
