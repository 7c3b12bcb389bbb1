/*
 * A fixed-window rate limiter with two shared instances: messages allow 20 per 1 second, likes 10
 * per 1 second. Every caller of an instance shares its counter and window start.
 */
package com.draremex.academy.discover.chat;

public class MsgFrequencyControl
{
	/** 一个时间段最大的触发接受次数 */
	private int mCounts = 0;
	/** 触发时间段长度 */
	private int mSeconds = 0;	
	/** 当前的触发了多少次数 */
	private int mCurrentCounts = 0;
	/** 第一次触发时的时间 */
	private long mFirstTriggerTime = 0;
	private static MsgFrequencyControl msgFrequencyControl  = new MsgFrequencyControl(20, 1);
	private static MsgFrequencyControl likeFrequencyControl  = new MsgFrequencyControl(10, 1);
	
	/**
	 * 指定频率，多少秒内最多接受多少消息
	 * @param counts
	 * @param seconds
	 */
	private MsgFrequencyControl(int counts, int seconds)
	{
		mCounts = counts;
		mSeconds = seconds;
		mCurrentCounts = 0;
		mFirstTriggerTime = 0;
	}

	public static MsgFrequencyControl getMsgInstance(){
		return msgFrequencyControl;
	}

	public static MsgFrequencyControl getLikeInstance(){
		return likeFrequencyControl;
	}

	public boolean msgAcceptable()
	{
		boolean bRes = false;
		long currTime = System.currentTimeMillis();
		
		// 若：第一触发时间为0，或者满足新的触发周期，则：开始新的周期
		if(mFirstTriggerTime == 0 || currTime - mFirstTriggerTime > mSeconds * 1000)
		{
			// A new window opens on the first call or once more than mSeconds × 1000 ms have
			// passed; e.g. with 20 per second, the 21st call inside one window returns false.
			mFirstTriggerTime = currTime;
			mCurrentCounts = 0;
		}
		
		// 在周期内且小于最大触发次数：表示Ok
		if(mCurrentCounts < mCounts)
		{
			mCurrentCounts++;
			bRes = true;
		}
		
		return bRes;
	}
}
