/*
 * Keeps one process-wide, in-memory copy of the signed-in user, the chosen category and direction,
 * server time and various screen state. Getters fall back to SharedConfig, the persistent store,
 * when a field is unset (null, blank or not above zero). The category and direction setters write
 * through to that store, and the user, paid and discover setters do the same. The category and
 * direction setters also push tags and GrowingIO analytics variables. Fields with no SharedConfig
 * backing, such as the calendar views, live list and NPS data, exist only in memory and are empty
 * again after a process restart.
 */
package com.draremex.academy.common;

import android.text.TextUtils;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.databean.LiveFilterEntity;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.NpsDialogConfigBean;
import com.draremex.academy.databean.OrderTips;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.view.calendar.CalendarData;
import com.draremex.academy.view.calendar.month.MonthView;
import com.draremex.academy.view.calendar.week.WeekView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedSession {
    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static SharedSession mInstance;
    /**
     * Cached user. It is null until set or loaded from SharedConfig, and each getter reloads it
     * whenever it is still null.
     */
    private UserInfo mUserInfo;
    /**
     * Name and phone copies refreshed by setUserInfo. getPhone prefers mPhone over the user
     * object, while getUserName overwrites mUserName on every call that has a user.
     */
    private String mUserName;
    private String mPhone;

    private List<SubjectVo> mExamSubjects;

    /**
     * A value of zero or below means not yet loaded, and getCategoryId re-reads SharedConfig in
     * that case.
     */
    private int mCategoryId;
    private String mCategoryName;
    private int mDirectionId;
    private String mDirectionName;
    private String mDirectionShortName;   // 方向短名

    private long mTimeOffset;   // 与服务器的毫秒差
    /**
     * Server clock in ms as last passed to setServerTime. It is not advanced afterwards, and zero
     * or below means unknown.
     */
    private long mServerTime;

    private boolean mIsAllow4GPlay;     // 视频在4G网络是否继续播放
    private boolean mIsAllow4GDownload; // 视频在4G网络是否允许下载
    /**
     * Only a false value is re-checked against storage, so true sticks in memory until setPaid
     * changes it.
     */
    private boolean mIsPaid;
    private boolean mIsOpenDiscover;

    private int mVersionVode;
    private String mVersionName;

    /**
     * Calendar state is held only in memory and is never persisted.
     */
    private WeekView mClickWeekView;
    private MonthView mClickMonthView;

    private CalendarData mStartCalendar;
    private CalendarData mEndCalendar;
    private int mWeekCount;
    private int mWeekIndex;

    private boolean mIsFirstEnterToday;
    private OrderTips mOrderTips;

    /**
     * The setter stores the caller's list reference itself, so changes made through it are seen by
     * every later getLiveVos caller.
     */
    private ArrayList<LiveVo> mLiveVos;
    private LiveFilterEntity filterEntity;
    private NpsDialogConfigBean npsDialogConfig;
    private int mNpsStatus;
    private String mNpsUrl;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static SharedSession getInstance() {

        if (mInstance == null) {
            synchronized (SharedSession.class) {
                if (mInstance == null) {
                    mInstance = new SharedSession();
                }
            }
        }

        return mInstance;
    }

    private SharedSession() {
    }

    public LiveFilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(LiveFilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    /**
     * Lazily loads the persisted user on first use. If storage has none, the field stays null and
     * the next call tries again.
     */
    public UserInfo getUserInfo() {

        if (mUserInfo == null) {
            mUserInfo = SharedConfig.getInstance().getUser();
        }

        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {

        // A null user clears mUserInfo, the stored user and the cached name and phone.
        if (userInfo != null) {
            mUserName = userInfo.getNickName();
            mPhone = userInfo.getMobile();
        } else {
            mUserName = null;
            mPhone = null;
        }

        // Written through to SharedConfig so getUserInfo can restore the user once the in-memory
        // copy is gone.
        mUserInfo = userInfo;
        SharedConfig.getInstance().setUser(mUserInfo);
    }

    /**
     * Returns 0 when no user is cached or stored.
     */
    public int getUid() {

        if (mUserInfo == null) {
            mUserInfo = getUserInfo();
        }

        return mUserInfo == null ? 0 : mUserInfo.getUid();
    }

    public String getUidStr() {
        return String.valueOf(getUid());
    }

    /**
     * Falls back to a fixed literal string when there is no user.
     */
    public String getSk() {

        if (mUserInfo == null) {
            mUserInfo = getUserInfo();
        }

        return mUserInfo == null ? "sk" : mUserInfo.getSk();
    }

    /**
     * Prefers the nickname. If that is blank, it masks the phone by replacing characters 4 to 7
     * with four asterisks, so 12345678901 gives 123****8901. A phone of seven characters or fewer,
     * or an empty one, gives just ****.
     */
    public String getUserName() {

        if (mUserInfo == null) {
            mUserInfo = getUserInfo();
        }

        if (mUserInfo != null) {
            mUserName = mUserInfo.getNickName();
        }

        if (StringUtils.isBlank(mUserName)) {

            String name = getPhone();
            if (name != null && name.length() > 7) {
                mUserName = name.substring(0, 3) + "****" + name.substring(7, name.length());
            } else {
                mUserName = "****";
            }
        }

        return mUserName;
    }

    /**
     * Returns an empty string, not null, when there is no user, but a user's own mobile can still
     * be null.
     */
    public String getPhone() {

        // A non-blank cached phone wins over the user object.
        if (!StringUtils.isBlank(mPhone)) {
            return mPhone;
        }

        if (mUserInfo == null) {
            mUserInfo = getUserInfo();
        }

        return mUserInfo == null ? "" : mUserInfo.getMobile();
    }

    public String getHeaderUrl() {

        if (mUserInfo == null) {
            mUserInfo = getUserInfo();
        }

        return mUserInfo == null ? "" : mUserInfo.getHeadImageUrl();
    }

    /**
     * Re-reads storage while the value is zero or below. Example: stored -1 and logged out gives
     * 9. That 9 is then cached as a positive value, so it is returned even after login until
     * setCategoryId replaces it.
     */
    public int getCategoryId() {

        if (mCategoryId <= 0) {
            mCategoryId = SharedConfig.getInstance().getCategoryId();
        }
        if (!isLogin() && mCategoryId == -1) {  // 没登陆的按建造师处理
            mCategoryId = 9;
        }

        return mCategoryId;
    }

    /**
     * Follows the same pattern for the name: a blank cached name re-reads storage, and a
     * logged-out user with no stored name gets the default below.
     */
    public String getCategoryName() {

        if (StringUtils.isBlank(mCategoryName)) {
            mCategoryName = SharedConfig.getInstance().getCategoryName();
        }
        if (!isLogin() && StringUtils.isBlank(mCategoryName)) {  // 没登陆的按建造师处理
            mCategoryName = "一级建造师";
        }
        return mCategoryName;
    }

    /**
     * Writes through to storage and mirrors the value into GrowingIO as both an app variable and a
     * people variable.
     */
    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
        SharedConfig.getInstance().saveCategoryName(mCategoryName);
        // 设置科目属性
        GrowingIO.getInstance().setAppVariable("category_name", categoryName);
        // 设置科目属性
        GrowingIO.getInstance().setPeopleVariable("categoryName", categoryName);
    }

    /**
     * Besides persisting the id, updates the push tag and analytics, then drops the live filter
     * and the stored goods ids so a selection made under the previous category is not carried
     * over.
     */
    public void setCategoryId(int id) {
        mCategoryId = id;
        SharedConfig.getInstance().saveCategoryId(mCategoryId);
        // 推送标签
        PushBaseConfig.getInstance().setCategoryTag(id);

        GrowingIO growingIO = GrowingIO.getInstance();
        // 设置科目属性
        growingIO.setAppVariable("category_id", String.valueOf(id));
        // 设置科目属性
        growingIO.setPeopleVariable("categoryId", String.valueOf(id));

        filterEntity = null;
        SharedConfig.getInstance().setGoodsIds(null);
    }

    public int getDirectionId() {

        if (mDirectionId <= 0) {
            mDirectionId = SharedConfig.getInstance().getDirectionId();
        }

        return mDirectionId;
    }

    /**
     * Mirrors setCategoryId, but only the filter is reset; the stored goods ids are kept.
     */
    public void setDirectionId(int id) {

        mDirectionId = id;
        SharedConfig.getInstance().setDirectionId(mDirectionId);

        // 推送标签
        PushBaseConfig.getInstance().setDirectionTag(id);

        GrowingIO growingIO = GrowingIO.getInstance();
        // 设置方向属性
        growingIO.setAppVariable("direction_id", String.valueOf(id));
        // 设置方向属性
        growingIO.setPeopleVariable("directionId", String.valueOf(id));

        filterEntity = null;
    }

    /**
     * The stored value is not cached: while the field is empty, every call reads SharedConfig.
     */
    public String getDirectionName() {
        return TextUtils.isEmpty(mDirectionName) ? SharedConfig.getInstance().getDirectionName() : mDirectionName;
    }

    public void setDirectionName(String directionName) {

        mDirectionName = directionName;
        SharedConfig.getInstance().saveDirectionName(mDirectionName);

        // 设置方向属性
        GrowingIO.getInstance().setAppVariable("direction_name", mDirectionName);
        // 设置方向属性
        GrowingIO.getInstance().setPeopleVariable("directionName", mDirectionName);
    }


    public String getDirectionShortName() {
        return TextUtils.isEmpty(mDirectionShortName) ? SharedConfig.getInstance().getDirectionShortName() : mDirectionShortName;
    }

    public void setDirectionShortName(String shortName) {
        mDirectionShortName = shortName;
        SharedConfig.getInstance().setDirectionShortName(mDirectionShortName);
    }

    public List<SubjectVo> getExamSubjects() {
        return mExamSubjects;
    }

    public void setExamSubjects(List<SubjectVo> subjects) {
        mExamSubjects = subjects;
    }

    /**
     * Needs both the stored login flag and a non-blank stored pass; either one alone counts as
     * logged out.
     */
    public boolean isLogin() {
        return SharedConfig.getInstance().isLogin() && !StringUtils.isBlank(SharedConfig.getInstance().getUserPass());
    }

    /**
     * The 4G flags live only in memory and are false after every process start until set.
     */
    public boolean isAllow4GPlay() {
        return mIsAllow4GPlay;
    }

    public void setAllow4GPlay(boolean is4GPlay) {
        mIsAllow4GPlay = is4GPlay;
    }

    public boolean isAllow4GDownload() {
        return mIsAllow4GDownload;
    }

    public void setAllow4GDownload(boolean is4GDownload) {
        mIsAllow4GDownload = is4GDownload;
    }

    public long getTimeOffset() {
        return mTimeOffset;
    }

    public void setTimeOffset(long offset) {
        mTimeOffset = offset;
    }

    /**
     * Returns the snapshot from setServerTime, not a running clock. Before any server time is
     * known it returns the device clock.
     */
    public long getServerTime() {
        return mServerTime <= 0 ? System.currentTimeMillis() : mServerTime;
    }

    /**
     * Builds the date from the raw field with no fallback, so before setServerTime it is the 1970
     * epoch.
     */
    public Date getServerDate() {
        return new Date(mServerTime);
    }

    /**
     * Also derives the offset: server 1,000,500 against local 1,000,000 gives +500 ms. A later
     * setTimeOffset call overwrites it.
     */
    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
        mTimeOffset = mServerTime - System.currentTimeMillis();
    }

    /**
     * Paid state is stored per uid and category id, so this calls getUid and getCategoryId, either
     * of which may load from storage.
     */
    public boolean isPaid() {

        if (!mIsPaid) {
            mIsPaid = SharedConfig.getInstance().isPaid(getUid(), getCategoryId());
        }

        return mIsPaid;
    }

    public void setPaid(boolean isPaid) {
        mIsPaid = isPaid;
        SharedConfig.getInstance().setPaid(getUid(), getCategoryId(), mIsPaid);
    }

    /**
     * A true value stays cached, while false is re-read from storage on each call.
     */
    public boolean isOpenDiscover() {

        if (!mIsOpenDiscover) {
            mIsOpenDiscover = SharedConfig.getInstance().isOpenDiscover();
        }

        return mIsOpenDiscover;
    }

    public void setOpenDiscover(boolean is) {
        mIsOpenDiscover = is;
        SharedConfig.getInstance().setOpenDiscover(mIsOpenDiscover);

    }

    /**
     * Any cached value below 100, including the initial 0, triggers a fresh read from SystemUtils.
     */
    public int getVersionVode() {

        if (mVersionVode < 100) {
            mVersionVode = SystemUtils.getVerCode();
        }

        return mVersionVode;
    }

    public String getVersionName() {

        if (StringUtils.isBlank(mVersionName)) {
            mVersionName = SystemUtils.getVerName();
        }

        return mVersionName;
    }

    /**
     * Holds the last clicked view by strong reference, so it stays reachable until it is replaced
     * or set to null.
     */
    public MonthView getClickMonthView() {
        return mClickMonthView;
    }

    public void setClickMonthView(MonthView monthView) {
        mClickMonthView = monthView;
    }

    public WeekView getClickWeekView() {
        return mClickWeekView;
    }

    public void setClickWeekView(WeekView weekView) {
        mClickWeekView = weekView;
    }

    public int getWeekCount() {
        return mWeekCount;
    }

    public void setWeekCount(int count) {
        mWeekCount = count;
    }

    public int getWeekIndex() {
        return mWeekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        mWeekIndex = weekIndex;
    }

    public CalendarData getStartCalendar() {
        return mStartCalendar;
    }

    public void setStartCalendar(CalendarData calendar) {
        mStartCalendar = calendar;
    }

    public CalendarData getEndCalendar() {
        return mEndCalendar;
    }

    public void setEndCalendar(CalendarData calendar) {
        mEndCalendar = calendar;
    }

    public void setIsFirstEnterToday(boolean isFirstEnterToday) {
        mIsFirstEnterToday = isFirstEnterToday;
    }

    public boolean isFirstEnterToday() {
        return mIsFirstEnterToday;
    }

    public OrderTips getOrderTips() {
        return mOrderTips;
    }

    public void setOrderTips(OrderTips orderTips){
        mOrderTips = orderTips;
    }

    public ArrayList<LiveVo> getLiveVos() {
        return mLiveVos;
    }

    public void setLiveVos(ArrayList<LiveVo> liveVos) {
        mLiveVos = liveVos;
    }

    /**
     * The NPS config, status and url are plain memory fields with no persistence.
     */
    public NpsDialogConfigBean getNpsDialogConfig() {
        return npsDialogConfig;
    }

    public void setNpsDialogConfig(NpsDialogConfigBean npsDialogConfig) {
        this.npsDialogConfig = npsDialogConfig;
    }

    public void setNpsStatus(int npsStatus) {
        this.mNpsStatus = npsStatus;
    }

    public void setNpsUrl(String npsUrl) {
        this.mNpsUrl = npsUrl;
    }


    public int getNpsStatus() {
        return mNpsStatus;
    }


    public String getNpsUrl() {
        return mNpsUrl;
    }

}
