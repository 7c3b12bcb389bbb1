/*
 * Stacks a month pager, a week pager and a content panel holding a recycler view, and collapses
 * the month grid into a one-week strip (closed) or expands it back (open), either by a vertical
 * drag or by a call. Two inner listeners keep both pagers on the same selected date and forward
 * every event to an outer listener. At construction it derives the calendar span (previous month's
 * first day to next month's last day), the week count and today's week index, and stores them in
 * SharedSession. Touches flow from dispatchTouchEvent to onInterceptTouchEvent to onTouchEvent,
 * then through the gesture detector into onCalendarScroll; on release, changeCalendarState
 * animates the layout to a final state. The child views must be inflated with the ids looked up in
 * onFinishInflate before any other call that uses them.
 */
package com.draremex.academy.view.calendar.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.calendar.CalendarData;
import com.draremex.academy.view.calendar.CalendarUtils;
import com.draremex.academy.view.calendar.OnCalendarClickListener;
import com.draremex.academy.view.calendar.OnCalendarOpenListener;
import com.draremex.academy.view.calendar.month.MonthCalendarView;
import com.draremex.academy.view.calendar.month.MonthView;
import com.draremex.academy.view.calendar.week.WeekCalendarView;
import com.draremex.academy.view.calendar.week.WeekView;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.Calendar;
import java.util.List;

import com.draremex.academy.R;
import unnamed.CalendarDay;

/**
 * mState OPEN means the month grid is shown and the week strip is hidden; CLOSE means the reverse,
 * as changeState and resetCalendar set them.
 */
public class CalendarLayout extends FrameLayout {

    /**
     * Direction codes sent as the second argument of onPageChange(boolean, int) to the outer
     * listener.
     */
    public static final int CHANGE_MONTH_LEFT = -1;
    public static final int CHANGE_MONTH_CENTER = 0;
    public static final int CHANGE_MONTH_RIGHT = 1;

    private MonthCalendarView mMonthCalendarView;
    private WeekCalendarView mWeekCalendarView;
    private LinearLayout mLayoutContent;
    private CustomRecycleView mRecycleView;

    /**
     * Pixel height of one calendar row, read from the week_calendar_height dimension; every
     * vertical offset below is a multiple of it.
     */
    private int mRowSize;
    /**
     * ROW_COUNT sets the initial content offset in week mode; MAX_ROW_COUNT is compared with
     * CalendarUtils.getMonthRows to decide whether a month needs six rows.
     */
    private final int ROW_COUNT = 5;
    private final int MAX_ROW_COUNT = 6;
    /**
     * These match the default_view attribute, which defaults to 1, so the week strip shows first
     * unless the layout sets it to 0.
     */
    private final int DEFAULT_MONTH = 0;
    private final int DEFAULT_WEEK = 1;
    private int mDefaultView;
    private CalendarState mState;
    /**
     * The selected date, with a 1-based month, since initDate adds 1 to Calendar.MONTH.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    /**
     * mAutoScrollDistance caps the distance handled by one onCalendarScroll call and is passed to
     * every CalendarAnimation; mMinDistance is the vertical distance a drag must pass before it is
     * intercepted.
     */
    private int mAutoScrollDistance;
    private int mMinDistance;
    /**
     * Millisecond bounds of the calendar span, set once in initDate.
     */
    private long mCalStartTime;
    private long mCalEndTime;

    /**
     * Set once a move event reaches onTouchEvent; while it is true, onInterceptTouchEvent claims
     * every event; resetScrollingState clears it on up or cancel.
     */
    private boolean mIsScrolling = false;
    /**
     * Whether the shown month has six rows, which decides whether the open content panel sits one
     * extra row lower; it changes only when mIsAutoChangeMonthRow is set, otherwise it stays true.
     */
    private boolean mCurrentRowsIsSix = true;
    private boolean mIsAutoChangeMonthRow;
    /**
     * Down coordinates in this layout's space; both are zeroed after each gesture.
     */
    private float mDownX;
    private float mDownY;

    private GestureDetector mGestureDetector;
    private OnCalendarClickListener mOnCalendarClickListener;
    private OnCalendarOpenListener mOnCalendarOpenListener;

    /**
     * Week-pager indexes of the first and last day of the month current at construction; the week
     * listener uses them to tell whether a page change left that month.
     */
    private int mCurMonthFirstWeekIndex;
    private int mCurMonthLatestWeekIndex;

    /**
     * Forwards every month-pager event, and on a real selection moves the week pager to the week
     * of the new date. The week pager's listener is detached while it is moved and re-attached
     * afterwards, so callbacks raised during the move don't reach mWeekCalendarClickListener and
     * move the month pager back.
     */
    private OnCalendarClickListener mMonthCalendarClickListener = new OnCalendarClickListener() {
        @Override
        public void onClickDate(boolean isClick, boolean isValid, boolean isSelect, int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickDate(isClick, isValid, isSelect, year, month, day);
            }

            // Programmatic selections always go through; clicks go through only when the date is
            // valid.
            if(!isClick || isValid) {
                mWeekCalendarView.setOnCalendarClickListener(null);

                // Computed before resetCurrentSelectDate because it measures from the old
                // selection; a result of 2 moves the pager two pages forward.
                int week = CalendarUtils.getWeeksAgo(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, year, month, day);
                resetCurrentSelectDate(year, month, day);
                int position = mWeekCalendarView.getCurrentItem() + week;
                if (week != 0) {
                    mWeekCalendarView.setCurrentItem(position, false);
                }
                // The position is passed even when the week is unchanged, because resetWeekView
                // may need it to build the page.
                resetWeekView(isClick, position);

                mWeekCalendarView.setOnCalendarClickListener(mWeekCalendarClickListener);
            }

        }

        @Override
        public void onPageChange(int year, int month, int day, int position) {
            // May animate the content panel up or down one row when the month's row count changes;
            // see computeCurrentRowsIsSix.
            computeCurrentRowsIsSix(month, day);
            if (mOnCalendarClickListener != null) {
                // After the raw page change, the outer listener gets a direction: a first argument
                // of 0 maps to CHANGE_MONTH_LEFT, 2 maps to CHANGE_MONTH_RIGHT, and any other
                // value maps to CHANGE_MONTH_CENTER with isClick true.
                mOnCalendarClickListener.onPageChange(year, month, day, position);

                if (year == 0) {//左滑
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_LEFT);
                } else if (year == 2) {
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_RIGHT);
                } else {
                    mOnCalendarClickListener.onPageChange(true, CHANGE_MONTH_CENTER);
                }
            }
        }

        @Override
        public void onPageChange(boolean isClick, int changeDirection) {
        }

        @Override
        public void onClickOut(int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            }
        }
    };


    /**
     * Mirrors the month listener: on a real selection it moves the month pager by the month
     * distance, refreshes the month page and snaps the layout, detaching the month pager's
     * listener while it does so.
     */
    private OnCalendarClickListener mWeekCalendarClickListener = new OnCalendarClickListener() {
        @Override
        public void onClickDate(boolean isClick, boolean isValid, boolean isSelect, int year, int month, int day) {
            Ln.e("onClickDate " + "isClick = " + isClick + " clickValid = " + isValid + " year = " + year + " month = " + month + " day = " + day);
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickDate(isClick, isValid, isSelect, year, month, day);
            }
            if(!isClick || isValid) {
                mMonthCalendarView.setOnCalendarClickListener(null);
                // Measured from the old selection, so it must be taken before
                // resetCurrentSelectDate overwrites it.
                int monthDis = CalendarUtils.getMonthsAgo(mCurrentSelectYear, mCurrentSelectMonth, year, month);
                resetCurrentSelectDate(year, month, day);
                if (monthDis != 0) {
                    int position = mMonthCalendarView.getCurrentItem() + monthDis;
                    mMonthCalendarView.setCurrentItem(position, false);
                }
                // resetMonthView also calls resetCalendarPosition, so the layout snaps to the
                // offsets of the current state.
                resetMonthView(isClick);
                mMonthCalendarView.setOnCalendarClickListener(mMonthCalendarClickListener);
                // Here the six-row flag is set directly for the newly selected month, without the
                // animation computeCurrentRowsIsSix would start.
                if (mIsAutoChangeMonthRow) {
                    mCurrentRowsIsSix = CalendarUtils.getMonthRows(year, month) == MAX_ROW_COUNT;
                }
            }
        }

        @Override
        public void onPageChange(int year, int month, int day, int position) {
            if (mIsAutoChangeMonthRow) {
                if (mCurrentSelectMonth != day) {
                    mCurrentRowsIsSix = CalendarUtils.getMonthRows(month, day) == MAX_ROW_COUNT;
                }
            }
            // The first argument is compared with the month's week indexes: at or below the first
            // index means left, above the last means right, anything else is center. With indexes
            // 3 and 7, the value 3 gives left, 8 gives right and 5 gives center.
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onPageChange(year, month, day, position);

                if (year <= mCurMonthFirstWeekIndex) {// 左滑
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_LEFT);
                } else if (year > mCurMonthLatestWeekIndex) { // 右滑
                    mOnCalendarClickListener.onPageChange(false, CHANGE_MONTH_RIGHT);
                } else {
                    mOnCalendarClickListener.onPageChange(true, CHANGE_MONTH_CENTER);
                }
            }
        }

        @Override
        public void onPageChange(boolean isClick, int changeDirection) {
        }

        @Override
        public void onClickOut(int year, int month, int day) {
            if (mOnCalendarClickListener != null) {
                mOnCalendarClickListener.onClickOut(year, month, day);
            }

        }
    };


    /**
     * Every constructor ends in the three-argument one.
     */
    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: attributes first, then the date span, then the gesture detector.
     */
    public CalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        initAttrs(ta);
        initDate();
        initGestureDetector();
    }

    /**
     * Reads the XML attributes and recycles the TypedArray, so it can't be used afterwards; the
     * CLOSE state set here is replaced in bindingMonthAndWeekCalendar.
     */
    private void initAttrs(TypedArray ta) {
        mDefaultView = ta.getInt(R.styleable.CalendarLayout_default_view, 1);
        mIsAutoChangeMonthRow = ta.getBoolean(R.styleable.CalendarLayout_auto_change_month_row, false);
        ta.recycle();

        mState = CalendarState.CLOSE;
        mRowSize = getResources().getDimensionPixelSize(R.dimen.week_calendar_height);
        Ln.e("initAttrs " + "mRowSize = " + mRowSize);

        mMinDistance = getResources().getDimensionPixelSize(R.dimen.calendar_min_distance);
        mAutoScrollDistance = getResources().getDimensionPixelSize(R.dimen.auto_scroll_distance);
    }

    private void initGestureDetector() {
        // The detector gets down events from dispatchTouchEvent and move, up and cancel events
        // from transferEvent.
        mGestureDetector = new GestureDetector(getContext(), new OnCalendarScrollListener(this));
    }

    /**
     * Selects today, then derives the span in week numbers: the count is endWeek - startWeek + 1
     * and today's index is todayWeek - startWeek. Start week 20, end week 33 and today in week 25
     * give 14 weeks and index 5.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        resetCurrentSelectDate(curYear, curMonth, curDay);

        //  计算开始周，结束周，当前周的索引
        //  赋值到startCalendar和endCalendar
        mCalStartTime = CalendarUtils.getLastMonthFirstDayTime(mCurrentSelectYear, mCurrentSelectMonth);
        mCalEndTime = CalendarUtils.getNextMonthMaxDayTime(mCurrentSelectYear, mCurrentSelectMonth);
        Ln.e("initDate " + "mCurrentSelectYear = " + mCurrentSelectYear + "mCurrentSelectMonth" + mCurrentSelectMonth);
        CalendarDay calStartDay = new CalendarDay(mCalStartTime);
        int calStartWeek = calStartDay.getWeekOfYear();
        Ln.e("initDate " + "calStartWeek = " + calStartWeek);
        CalendarDay calEndDay = new CalendarDay(mCalEndTime);
        int calEndWeek = calEndDay.getWeekOfYear();
        Ln.e("initDate " + "calEndWeek = " + calEndWeek);
        CalendarDay calTodayDay = new CalendarDay(calendar.getTimeInMillis());
        int calTodayWeek = calTodayDay.getWeekOfYear();
        Ln.e("initDate " + "calTodayWeek = " + calTodayWeek);
        int weekCount = calEndWeek - calStartWeek + 1;
        int weekIndex = calTodayWeek - calStartWeek;
        // The count is not positive when the end week's number restarted in a new year, for
        // example start 48 and end 2 gives -45. An index of 0 or less means today's week number is
        // not after the start week's.
        if (weekCount <= 0) {
            if (weekIndex <= 0) { //  在第一周
                // Starts at Dec 31 of the start year and steps back one week while the number
                // reads 1, so the result is the last week number that still belongs to the start
                // year.
                CalendarDay lastMonthMaxDay = new CalendarDay(new CalendarData(calStartDay.getYear(), 12, 31).getTime(false));
                int lastMonthMaxIndex = lastMonthMaxDay.getWeekOfYear();
                while (lastMonthMaxIndex == 1) {
                    lastMonthMaxDay = lastMonthMaxDay.minusWeeks(1);
                    lastMonthMaxIndex = lastMonthMaxDay.getWeekOfYear();
                }
                Ln.e("initDate " + "lastMonthMaxIndex = " + lastMonthMaxIndex);

                // Weeks from the start week to the last week of the old year, plus the new year's
                // weeks up to the end week. With start 48, old-year week 52 and end 2,
                // that is 5 + 2 = 7 weeks, and today's index becomes 4 + today's week (5 in week 1).
                weekCount = (lastMonthMaxIndex - calStartWeek + 1) + calEndWeek;
                weekIndex = lastMonthMaxIndex - calStartWeek + calTodayWeek;
            } else {  //  在最后一周
                CalendarDay nextMonthMinDay = new CalendarDay(new CalendarData(calStartDay.getYear(), 12, 31).getTime(false));
                int nextMonthMinIndex = nextMonthMinDay.getWeekOfYear();
                while (nextMonthMinIndex == 1) {
                    nextMonthMinDay = nextMonthMinDay.minusWeeks(1);
                    nextMonthMinIndex = nextMonthMinDay.getWeekOfYear();
                }
                Ln.e("initDate " + "currentMonthMaxIndex = " + nextMonthMinIndex);
                weekCount = nextMonthMinIndex - calStartWeek + 1 + calEndWeek;
            }
        }
        // Publishes the span, the week count and today's index to the shared session.
        SharedSession.getInstance().setStartCalendar(new CalendarData(calStartDay.getYear(), calStartDay.getMonth(), calStartDay.getDay()));
        SharedSession.getInstance().setEndCalendar(new CalendarData(calEndDay.getYear(), calEndDay.getMonth(), calEndDay.getDay()));
        SharedSession.getInstance().setWeekCount(weekCount);
        SharedSession.getInstance().setWeekIndex(weekIndex);
        Ln.e("initDate " + "weekCount = " + weekCount + " weekIndex = " + weekIndex);


        //  计算本月的第一天和最后一天在周历中的索引
        mCurMonthFirstWeekIndex = new CalendarDay(new CalendarData(curYear, curMonth, 1).getTime(false)).getWeekOfYear() - calStartWeek;
        mCurMonthLatestWeekIndex = new CalendarDay(new CalendarData(curYear, curMonth, CalendarUtils.getMonthDays(curYear, curMonth)).getTime(false)).getWeekOfYear() - calStartWeek;
        // Adding weekCount - calEndWeek + calStartWeek - 1 shifts a wrapped index past the old
        // year's weeks. With start 48, end 2 and count 7 the shift is 52, so week 1 becomes -47 +
        // 52 = 5, matching weeks 48 to 52 at indexes 0 to 4.
        if (mCurMonthFirstWeekIndex < 0) {
            mCurMonthFirstWeekIndex += weekCount - calEndWeek + calStartWeek - 1;
        }
        if (mCurMonthLatestWeekIndex < 0) {
            mCurMonthLatestWeekIndex += weekCount - calEndWeek + calStartWeek - 1;
        }
        Ln.e("initDate " + "mCurMonthFirstWeekIndex = " + mCurMonthFirstWeekIndex + " mCurMonthLatestWeekIndex = " + mCurMonthLatestWeekIndex);
    }

    /**
     * The cast children must exist under these ids; binding can only happen once they are found.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMonthCalendarView = (MonthCalendarView) findViewById(R.id.month_calendar);
        mWeekCalendarView = (WeekCalendarView) findViewById(R.id.week_calendar);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        mRecycleView = (CustomRecycleView) findViewById(R.id.recycler_view);
        bindingMonthAndWeekCalendar();
    }

    /**
     * Attaches both listeners, then places the views for the default mode. In month mode the week
     * strip is hidden, the state is OPEN, and the content moves up one row for a five-row month.
     * In week mode the month grid moves up so today's row sits at the top, and the content moves
     * up ROW_COUNT rows less 3 pixels.
     */
    private void bindingMonthAndWeekCalendar() {
        mMonthCalendarView.setOnCalendarClickListener(mMonthCalendarClickListener);
        mWeekCalendarView.setOnCalendarClickListener(mWeekCalendarClickListener);

        Calendar calendar = Calendar.getInstance();
        if (mIsAutoChangeMonthRow) {
            mCurrentRowsIsSix = CalendarUtils.getMonthRows(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1) == MAX_ROW_COUNT;
        }

        if (mDefaultView == DEFAULT_MONTH) {
            mWeekCalendarView.setVisibility(INVISIBLE);
            mState = CalendarState.OPEN;
            if (!mCurrentRowsIsSix) {
                mLayoutContent.setY(mLayoutContent.getY() - mRowSize);
            }
        } else if (mDefaultView == DEFAULT_WEEK) {
            mWeekCalendarView.setVisibility(VISIBLE);
            mState = CalendarState.CLOSE;
            int currentRowOfMonth = CalendarUtils.getWeekRow(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            mMonthCalendarView.setY(-currentRowOfMonth * mRowSize);
            mLayoutContent.setY(mLayoutContent.getY() - mRowSize * ROW_COUNT + 3);
        }
    }

    private void resetCurrentSelectDate(int year, int month, int day) {
        Ln.e("resetCurrentSelectDate year = " + year + " month = " + month + " day = " + day);
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
    }

    /**
     * Acts only when auto row change is on and the row count differs. When open, the content
     * animates one row down for six rows or one row up for five. When closed, only the flag
     * changes, and resetCalendarPosition uses it later.
     */
    private void computeCurrentRowsIsSix(int changeYear, int changeMonth) {
        if (mIsAutoChangeMonthRow) {
            boolean nextRowsIsSix = CalendarUtils.getMonthRows(changeYear, changeMonth) == MAX_ROW_COUNT;
            if (mCurrentRowsIsSix != nextRowsIsSix) {
                mCurrentRowsIsSix = nextRowsIsSix;
                if (mState == CalendarState.OPEN) {
                    if (mCurrentRowsIsSix) {
                        AutoMoveAnimation anim = new AutoMoveAnimation(mLayoutContent, mRowSize);
                        mLayoutContent.startAnimation(anim);
                    } else {
                        AutoMoveAnimation anim = new AutoMoveAnimation(mLayoutContent, -mRowSize);
                        mLayoutContent.startAnimation(anim);
                    }
                }
            }
        }
    }

    /**
     * Shows the current selection on the visible week page, as selected for a click or as default
     * otherwise. If no page is visible it builds the page at position through the adapter, marks
     * it, and moves the pager there; it returns without change when the pager or adapter is absent
     * or no page can be built.
     */
    private void resetWeekView(boolean isImitateClick, int position) {
        if (mWeekCalendarView == null || mWeekCalendarView.getWeekAdapter() == null) {
            return;
        }
        WeekView weekView = mWeekCalendarView.getCurrentWeekView();
        if (weekView != null) {
            if (isImitateClick) {
                weekView.setSelectYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            } else {
                weekView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            }

            weekView.invalidate();
        } else {
            weekView = mWeekCalendarView.getWeekAdapter().instanceWeekView(position);
            if (weekView == null) {
                return;
            }
            if (isImitateClick) {
                weekView.setSelectYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            } else {
                weekView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            }
            weekView.invalidate();
            mWeekCalendarView.setCurrentItem(position);
        }
    }

    /**
     * Updates only the visible month page, then snaps both views to the offsets of the current
     * state.
     */
    private void resetMonthView(boolean isImitateClick) {
        MonthView monthView = mMonthCalendarView.getCurrentMonthView();
        if (monthView != null) {
            if (isImitateClick) {
                monthView.setSelectYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            } else {
                monthView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            }
            monthView.invalidate();
        }
        resetCalendarPosition();
    }

    /**
     * Gives the content panel the available height less two rows before the children are measured,
     * which fits the closed layout where the panel starts two rows down. With 1000 px and 100 px
     * rows the panel gets 800 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        resetViewHeight(mLayoutContent, heightSize - mRowSize * 2);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Layout params are set only on a change, so repeated measure passes don't request a new
     * layout each time.
     */
    private void resetViewHeight(View view, int height) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        if (param.height != height) {
            param.height = height;
            view.setLayoutParams(param);
        }
    }

    /**
     * Records the down point before any child sees it, so onInterceptTouchEvent can measure drags
     * even when a child consumes the down. The detector also gets the down so later moves have a
     * start.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mGestureDetector.onTouchEvent(ev);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag is under way, every later event comes straight to onTouchEvent.
        if (mIsScrolling) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float disX = Math.abs(moveX - mDownX);
                float disY = Math.abs(moveY - mDownY);
                // Claims only mostly vertical drags. With mMinDistance 20, a move of dx 10, dy 30
                // is claimed, but dx 20, dy 30 is not, since 30 does not exceed 40.
                if(disY>mMinDistance && disY>2*disX) {
                    // An upward drag is claimed only when open; a downward one only when it
                    // started above the week strip's bottom edge.
                    if(moveY<mDownY && mState==CalendarState.OPEN) { //  向上滑动
                        return true;
                    } else if(moveY>mDownY && mDownY<mWeekCalendarView.getBottom()) {    // 向下滑动
                        Ln.e("onInterceptTouchEvent " + "mDownY = " + mDownY + " getBottom = " +  mWeekCalendarView.getBottom());
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns true for down, move, up and cancel so the rest of the gesture keeps coming here.
     * Move drives the scroll; up and cancel settle the state and clear the scroll flags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                resetCalendarPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                transferEvent(event);
                mIsScrolling = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                transferEvent(event);
                changeCalendarState();
                resetScrollingState();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return  true;
    }

    /**
     * While closed, the month grid is made visible and the week strip hidden so the drag can
     * reveal the grid; in both states the event goes to the detector.
     */
    private void transferEvent(MotionEvent event) {
        if (mState == CalendarState.CLOSE) {
            mMonthCalendarView.setVisibility(VISIBLE);
            mWeekCalendarView.setVisibility(INVISIBLE);
            mGestureDetector.onTouchEvent(event);
        } else {
            mGestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Does nothing when the layout is already in the requested state. Opening animates for 100 ms
     * and closing for 400 ms; at the end the state flips and both views snap to their offsets.
     */
    public void setCalendarOpen(boolean isOpen) {
        Ln.e("setCalendarOpen " + "open = " + isOpen);
        if ((isOpen && mState == CalendarState.CLOSE) || (!isOpen && mState == CalendarState.OPEN)) {
            final CalendarAnimation animation = new CalendarAnimation(this, mState, mAutoScrollDistance);
            if (isOpen) {
                animation.setDuration(100);
            } else {
                animation.setDuration(400);
            }

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    changeState();
                    resetCalendarPosition();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutContent.startAnimation(animation);
        }

    }


    /**
     * Settles the layout from the content panel's y after a drag. With 100 px rows and a 600 px
     * month grid, y 150 takes the second branch, y 300 the first, and y 550 the third.
     */
    private void changeCalendarState() {
        // Part way through: animate from the current state for 300 ms, then flip it.
        if (mLayoutContent.getY() > mRowSize * 2 && mLayoutContent.getY() < mMonthCalendarView.getHeight() - mRowSize) {
            final CalendarAnimation animation = new CalendarAnimation(this, mState, mAutoScrollDistance);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Ln.e("changeCalendarState " + "1");
                    changeState();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutContent.startAnimation(animation);

        } else if (mLayoutContent.getY() <= mRowSize * 2) {
            final CalendarAnimation animation = new CalendarAnimation(this, CalendarState.OPEN, mAutoScrollDistance);
            animation.setDuration(50);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Ln.e("changeCalendarState " + "2");
                    if (mState == CalendarState.OPEN) {
                        changeState();
                    } else {
                        resetCalendar();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutContent.startAnimation(animation);

        } else {
            final CalendarAnimation animation = new CalendarAnimation(this, CalendarState.CLOSE, mAutoScrollDistance);
            animation.setDuration(50);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Ln.e("changeCalendarState " + "3");
                    if (mState == CalendarState.CLOSE) {
                        mState = CalendarState.OPEN;
                    }
                    if (mOnCalendarOpenListener != null) {
                        mOnCalendarOpenListener.onCalendarOpen(mState == CalendarState.OPEN);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutContent.startAnimation(animation);
        }
    }

    /**
     * Open: the month grid sits at the top and the content sits below it, one extra row lower for
     * six-row months. Closed: the grid moves up by the selected date's week row so that row shows
     * first, and the content starts two rows down.
     */
    private void resetCalendarPosition() {
        if (mState == CalendarState.OPEN) {
            mMonthCalendarView.setY(0);
            if (mCurrentRowsIsSix) {
                mLayoutContent.setY(mMonthCalendarView.getHeight() + mRowSize);
            } else {
                mLayoutContent.setY(mMonthCalendarView.getHeight());
            }
        } else {
            int weekRow = CalendarUtils.getWeekRow(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            mMonthCalendarView.setY(-weekRow * mRowSize);
            mLayoutContent.setY(mRowSize * 2);
        }
    }

    /**
     * Sets only visibility to match mState; positions are left unchanged.
     */
    private void resetCalendar() {
        Ln.e("resetCalendar");
        if (mState == CalendarState.OPEN) {
            mMonthCalendarView.setVisibility(VISIBLE);
            mWeekCalendarView.setVisibility(INVISIBLE);
        } else {
            mMonthCalendarView.setVisibility(INVISIBLE);
            mWeekCalendarView.setVisibility(VISIBLE);
        }
    }

    /**
     * Toggles the state. Closing shows the week strip, moves the hidden grid up by the current
     * page's week row, and aligns the week pager with the selection. Opening shows the grid at the
     * top. The open listener is notified either way.
     */
    private void changeState() {
        if (mState == CalendarState.OPEN) {
            Ln.e("changeState " + "CalendarState.CLOSE");
            mState = CalendarState.CLOSE;
            mMonthCalendarView.setVisibility(INVISIBLE);
            mWeekCalendarView.setVisibility(VISIBLE);
            mMonthCalendarView.setY(-mMonthCalendarView.getCurrentMonthView().getWeekRow() * mRowSize);
            checkWeekCalendar();
        } else {
            Ln.e("changeState " + "CalendarState.OPEN");
            mState = CalendarState.OPEN;
            mMonthCalendarView.setVisibility(VISIBLE);
            mWeekCalendarView.setVisibility(INVISIBLE);
            mMonthCalendarView.setY(0);
        }
        if (mOnCalendarOpenListener != null) {
            mOnCalendarOpenListener.onCalendarOpen(mState == CalendarState.OPEN);
        }
    }

    /**
     * Moves the week pager so the selected date is inside the shown week. An out-of-range day or
     * month is first reset to 1.
     */
    private void checkWeekCalendar() {
        WeekView weekView = mWeekCalendarView.getCurrentWeekView();
        if (weekView != null) {
            CalendarDay startDay = weekView.getStartDate();
            CalendarDay endDay = weekView.getEndDate();
            Ln.e("checkWeekCalendar " + "mCurrentSelectYear = " + mCurrentSelectYear + " mCurrentSelectMonth = " + mCurrentSelectMonth + " mCurrentSelectDay " + mCurrentSelectDay);
            if(mCurrentSelectDay<=0 || mCurrentSelectDay>31) {
                mCurrentSelectDay = 1;
            }
            if(mCurrentSelectMonth<=0 || mCurrentSelectMonth>12) {
                mCurrentSelectMonth = 1;
            }
            int week = 0;
            try {
                // The end of the selected day is compared with the week start, and its start with
                // the week end, so any time on that day that falls within the week counts as
                // inside. A date 10 days before the start takes two steps back, giving week -2.
                CalendarDay leftDay = new CalendarDay(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, 23, 59, 59);
                while (leftDay.getMillis() < startDay.getMillis()) {
                    startDay = startDay.plusDays(-7);
                    week -= 1;
                }
                CalendarDay rightDay = new CalendarDay(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay, 0, 0, 0);
                if(week==0) { //  不在一个星期，修正到后一个星期
                    while (rightDay.getMillis() > endDay.getMillis()) {
                        endDay = endDay.plusDays(7);
                        week += 1;
                    }
                }
            } catch (Exception e) {}

            if (week != 0) {
                int position = mWeekCalendarView.getCurrentItem() + week;
                Ln.e("checkWeekCalendar " + "getCurrentItem = " + mWeekCalendarView.getCurrentItem());
                Ln.e("checkWeekCalendar " + "week = " + week);
                Ln.e("checkWeekCalendar " + "position = " + position);

                // Prefers the cached page at the target position and otherwise builds it through
                // the adapter, then jumps there without smooth scrolling.
                WeekView pageView = mWeekCalendarView.getWeekViews().get(position);
                if (pageView != null) {
                    pageView.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                    pageView.invalidate();
                } else {
                    WeekView weekView2 = mWeekCalendarView.getWeekAdapter().instanceWeekView(position);
                    weekView2.setDefYearMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                    weekView2.invalidate();
                }
                mWeekCalendarView.setCurrentItem(position, false);
            }
        }
    }

    /**
     * Clearing mIsScrolling ends the mode in which every event is intercepted.
     */
    private void resetScrollingState() {
        mDownX = 0;
        mDownY = 0;
        mIsScrolling = false;
    }

    /**
     * Takes a drag distance, capped above at mAutoScrollDistance, where a positive value moves the
     * content up. The month grid moves disY / 5 (or / 4 for five rows) per row above the selected
     * one and stays between 0 and -(weekRow - 1) rows. The content stays between two rows and the
     * open offset. With 100 px rows, six rows, week row 3 and disY 50, the grid moves up 20 and
     * the content moves up 50.
     */
    protected void onCalendarScroll(float disY) {
        MonthView monthView = mMonthCalendarView.getCurrentMonthView();
        disY = Math.min(disY, mAutoScrollDistance);
        float dis = disY / (mCurrentRowsIsSix ? 5 : 4);
        float topY = -(monthView.getWeekRow() - 1) * mRowSize;
        float y = mMonthCalendarView.getY() - dis * (monthView.getWeekRow() - 1);
        y = Math.min(y, 0);
        y = Math.max(y, topY);
        mMonthCalendarView.setY(y);

        float y1 = mLayoutContent.getY() - disY;
        float lowestY;
        if (mCurrentRowsIsSix) {
            lowestY = Math.min(y1,  mMonthCalendarView.getHeight() + mRowSize);
        } else {
            lowestY = Math.min(y1,  mMonthCalendarView.getHeight());
        }
        y1 = Math.max(lowestY, mRowSize * 2);
        mLayoutContent.setY(y1);
    }


    /**
     * Every use checks for null, so a null listener turns forwarding off.
     */
    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }



    /**
     * Applies a date to the month page at position. It returns when the pager is absent or no
     * pages are cached yet. If that page is not built yet, it retries every 50 ms until the page
     * exists.
     */
    private void resetMonthViewDate(boolean isClick, boolean isImitativeClick, int year, int month, int day, int position) {
        Ln.e("resetMonthViewDate" + " year = " + year + " month = " + (month + 1) + " day = " + day + " position = " + position);
        if(mMonthCalendarView==null) {
            return;
        }
        SparseArray<MonthView> monthViews = mMonthCalendarView.getMonthViews();
        if (monthViews == null || monthViews.size() == 0) {
            return;
        }

        final MonthView monthView = monthViews.get(position);
        if (monthView == null) {
            // 月视图尚未创建，稍后重试
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetMonthViewDate(isClick, isImitativeClick, year, month, day, position);
                }
            }, 50);
        } else {
            monthView.clickThisMonth(isClick, isImitativeClick, year, month, day);
        }
    }

    /**
     * Moves the month pager to the page of the requested month, relative to the current one. Only
     * positions 0 to 2 are used: position 1 reports isClick true, other positions report false
     * with monthDis as the direction, and positions outside 0 to 2 return after reporting. When no
     * outer listener is set, nothing happens at all. From page 1, the next month gives position 2
     * and is applied; two months ahead gives 3 and only reports.
     */
    public void initData(boolean isClick, boolean isImitativeClick, int year, int month, int day) {
        Ln.e("initData year = " + year + " month = " + month + " day = " + day);
        int monthDis = CalendarUtils.getMonthsAgo(mCurrentSelectYear, mCurrentSelectMonth, year, month);
        int position = mMonthCalendarView.getCurrentItem() + monthDis;
        Ln.e("initData monthDis = " + monthDis + " position = " + position);
        if (mOnCalendarClickListener != null) {
            if (position > 0 && position < 2) {
                mOnCalendarClickListener.onPageChange(true, monthDis);
            }  else {
                mOnCalendarClickListener.onPageChange(false, monthDis);
                if (position < 0 || position > 2) {
                    return;
                }
            }
            mMonthCalendarView.setCurrentItem(position);
            resetMonthViewDate(isClick, isImitativeClick, year, month, day, position);
        }
    }




    public CustomRecycleView getSchedulerRecyclerView() {
        return mRecycleView;
    }

    public MonthCalendarView getMonthCalendar() {
        return mMonthCalendarView;
    }

    public WeekCalendarView getWeekCalendar() {
        return mWeekCalendarView;
    }

    public int getCurrentSelectYear() {
        return mCurrentSelectYear;
    }

    public int getCurrentSelectMonth() {
        return mCurrentSelectMonth;
    }

    public int getCurrentSelectDay() {
        return mCurrentSelectDay;
    }

    /**
     * Millisecond bounds computed in initDate.
     */
    public long getCalStartTime() {
        return mCalStartTime;
    }

    public long getCalEndTime() {
        return mCalEndTime;
    }

    public void setOnCalendarOpenListener(OnCalendarOpenListener onCalendarOpenListener) {
        mOnCalendarOpenListener = onCalendarOpenListener;
    }

    /**
     * 设置月历和周历的标记数据
     * @param monthFlagDatas 标记数据
     */
    public void setMonthFlagDatas(List<CalendarData> monthFlagDatas) {
        // Each pager gets the list only after inflation; before onFinishInflate both are null and
        // the call does nothing.
        if(mMonthCalendarView !=null) {
            mMonthCalendarView.setMonthFlagDatas(monthFlagDatas);
        }
        if(mWeekCalendarView !=null) {
            mWeekCalendarView.setMonthFlagDatas(monthFlagDatas);
        }

    }
}
