/*
 * Shows one row of seven consecutive days beginning at the start date passed to the constructor.
 * The constructor chain reads the styled attributes and start date, sets up paint, chooses the
 * selected or default day, then the gesture detector. Each onDraw recomputes cell sizes from the
 * current width and height before painting the seven cells. A tap's x position picks a column,
 * which becomes a date passed through clickThisWeek; that notifies the listener and, for row
 * clicks, records this view in SharedSession.
 */
package com.draremex.academy.view.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.calendar.BaseView;
import com.draremex.academy.view.calendar.CalendarData;
import com.draremex.academy.view.calendar.CalendarUtils;

import java.util.Calendar;

import unnamed.CalendarDay;

public class WeekView extends BaseView {

	private CalendarDay mStartDate;

	private OnWeekClickListener mOnWeekClickListener;
	
	public WeekView(Context context, CalendarDay startDate) {
		this(context, null, startDate);
	}

	public WeekView(Context context, TypedArray typedArray, CalendarDay startDate) {
		this(context, typedArray, null, startDate);
	}

	public WeekView(Context context, TypedArray typedArray, AttributeSet attrs, CalendarDay startDate) {
		this(context, typedArray, attrs, 0, startDate);
	}

	public WeekView(Context context, TypedArray typedArray, AttributeSet attrs, 
			int defStyle, CalendarDay startDate) {
		super(context, attrs, defStyle);
		initAttrs(typedArray, startDate);
		initPaint();
		initWeek();
		initGestureDetector();
	}

	private void initAttrs(TypedArray typedArray, CalendarDay startDate) {
		initAttrs(typedArray);
		this.mStartDate = startDate;
	}

	/** 初始化周*/
	private void initWeek() {
		Calendar calendar = Calendar.getInstance();
		mCurrYear = calendar.get(Calendar.YEAR);
		mCurrMonth = calendar.get(Calendar.MONTH) + 1;//注意月份的表示，如果不+1会出现，一月会少一个月份的天数
		mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
		CalendarData lastDayData = CalendarUtils.getLastMonthFirstDay(mCurrYear, mCurrMonth);
		
		// Exclusive upper bound: the week covers start through start+6, so today is inside it when
		// start <= now < start+7 days.
		CalendarDay endDate = 
				mStartDate.plusDays(7);
		int startMonth = mStartDate.getMonth();
		int startDay = mStartDate.getDay();
		if (mStartDate.getTimeInMillis() <= System.currentTimeMillis() && endDate.getTimeInMillis() > System.currentTimeMillis()) {
			if (mStartDate.getMonth() != endDate.getMonth()) {
				// For a week crossing a month boundary, a day number smaller than the start's
				// means today is in the later month, e.g. start on the 29th and today the 2nd
				// selects the 2nd of the end date's month.
				if (mCurrDay < startDay) {
					setSelectYearMonth(endDate.getYear(), endDate.getMonth(), mCurrDay);
				} else {
					setSelectYearMonth(mStartDate.getYear(), startMonth, mCurrDay);
				}
			} else {
				setSelectYearMonth(mStartDate.getYear(), startMonth, mCurrDay);
			}
		} else {
			// When today is outside the week, the default becomes whichever compares greater: the
			// date from getLastMonthFirstDay or the week's start.
			if (lastDayData.compareTo(new CalendarData(mStartDate.getYear(), startMonth, startDay)) > 0) {
				setDefYearMonth(lastDayData.getYear(), lastDayData.getMonth(), lastDayData.getDay());
			} else {
				setDefYearMonth(mStartDate.getYear(), startMonth, startDay);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		initSize();
		drawThisWeek(canvas);
	}

	@Override
	protected void initSize() {
		// Integer division, so at width 720 each column is 102 px and the leftover 6 px on the
		// right belongs to no column.
		mColumnSize   = getWidth() / 7;
		mRowSize = getHeight();
		// Radius is half the row height, so the selection circle spans the full row height.
		mSelectCircleSize = mRowSize / 2;
	}

	/** 画本周*/
	private void drawThisWeek(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
        	CalendarDay cd = mStartDate.plusDays(i);
        	int day = cd.getDay();
        	int month = cd.getMonth();
			String dayString = String.valueOf(day);

            //计算文字居中的位置
			int tempColumnSize = mColumnSize * i;

			if (day == mSelDay) {
                int startX = tempColumnSize;
                int endX = startX + mColumnSize;
                float centerX = (startX + endX) / 2f;
            	mPaint.setColor(mSelectCircleColor);
            	canvas.drawCircle(centerX, mRowSize / 2f , mSelectCircleSize, mPaint);
            }
			
			CalendarData data= new CalendarData(cd.getYear(), cd.getMonth(), day);
			
			// Text colour priority is selected day, then flagged date, then normal.
			if (day == mSelDay && month == mSelMonth) {
				mPaint.setColor(mSelectTextColor);
			} else if (ListUtils.isNotEmpty(mFlagDatas) && mFlagDatas.contains(data)) {
				mPaint.setColor(mFlagTextColor);
			} else {
				mPaint.setColor(mNormalTextColor);
			}
			
			// Today's number is replaced by a label only when the current year equals mDefYear.
			if (cd.getYear() == mCurrYear && month == mCurrMonth && day == mCurrDay
					&& mCurrYear == mDefYear) {
				dayString = "今";
			}

			float measureText = mPaint.measureText(dayString);
			int startX = (int) (mColumnSize * i + (mColumnSize - measureText) / 2);
			// ascent() is negative, so subtracting half of ascent+descent puts the glyphs'
			// vertical middle on the row's centre line.
			int startY = (int) (mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);
			canvas.drawText(dayString, startX,  startY, mPaint);
        }
	}

	@Override
	protected void doClickAction(int x, int y) {
		Ln.e("doClickAction");
		if (y > getHeight()) return;
		// Before the first onDraw the column size is still 0, and dividing by it below would
		// throw.
		if (mColumnSize == 0) return;

		// Clamping sends taps in the leftover right-hand pixels to the last day, e.g. x=719 with
		// 102 px columns gives 7, clamped to 6.
		int clickIndex = Math.min(x / mColumnSize, 6);
		CalendarDay cd = mStartDate.plusDays(clickIndex);
		clickThisWeek(true, false, cd.getYear(), cd.getMonth(), cd.getDay());
	}

	public void clickThisWeek(boolean clickWeekRow, boolean isAuto, int currYear,
			int currMonth, int currDay) {
		
		boolean clickCurrDay = clickThisMonthOrWeek(clickWeekRow, isAuto, currYear, currMonth, currDay);
		
		if (mOnWeekClickListener != null) {
			mOnWeekClickListener.onClickDate(clickWeekRow, clickCurrDay, isAuto, currYear, currMonth, currDay);
		}
		
		//设置点击的view
		if (clickWeekRow) {
            // Only calls with clickWeekRow true, such as taps from doClickAction, record this
            // view.
            SharedSession.getInstance().setClickWeekView(this);
		}
	}

	/**
	 * 设置监听者
	 * @param listener OnWeekClickListener
	 */
	public void setOnWeekClickListener(OnWeekClickListener listener) {
		mOnWeekClickListener = listener;
	}

	/**获取当前周的开始日期*/ 
	public CalendarDay getStartDate() {
		return mStartDate;
	}

	/**获取当前周的结束日期*/ 
	public CalendarDay getEndDate() {
		// Inclusive last day of the seven, unlike the exclusive start+7 bound used in initWeek.
		return mStartDate.plusDays(6);
	}
}
