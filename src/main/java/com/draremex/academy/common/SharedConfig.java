/*
 * Keeps the app's settings, login state and cached objects in one private SharedPreferences file,
 * reached through a lazily created instance from getInstance. Most members are a getter and setter
 * pair over one key. Some keys get a suffix such as a goods id, a data id or the value from
 * SharedSession's getUid, so one constant yields many entries. UserInfo, category lists and
 * subject sets are stored as Gson JSON strings and parsed back on read. Writes go through either
 * the shared mEditor or a fresh editor, and either commit synchronously, returning whether the
 * write succeeded, or apply in the background.
 */
package com.draremex.academy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import unnamed.ExceptionLogger;

/**
 * Accessors use mSharedPreferences or mEditor without a null check, so an instance built from a
 * null context throws NullPointerException on first use.
 */
public class SharedConfig {

    /**
     * Every key is read from and written to this file only, so changing the name starts from an
     * empty store.
     */
    private static final String SP_NAME = "draremex_accounting_life_sp_name";
    private final static String KEY_USER_INFO = "KEY_USER_INFO";
    private final static String KEY_USER_DETAIL = "KEY_USER_DETAIL";
    private final static String KEY_USER_PASSWORD = "KEY_USER_PASSWORD";
    private static final String KEY_LIVE_REMIND = "KEY_LIVE_REMIND";
    private static final String KEY_LIVE_AUDITION_TOTAL_TIME = "KEY_LIVE_AUDITION_TOTAL_TIME";
    public static final String OPEN_APP_FOR_WEB_URI = "OPEN_APP_FOR_WEB_URI";
    public final static String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String TIME_OFFSET = "TIME_OFFSET";
    /**
     * Set only by getInstance, never by the constructor, so instances made with new are separate
     * objects over the same file.
     */
    private static SharedConfig mInstance;
    private String KEY_IS_LAW = "is_law";
    private String KEY_LOGIN = "KEY_LOGIN";
    private SharedPreferences mSharedPreferences;
    /**
     * Obtained once in the constructor and reused by most setters. An edit left pending on it by
     * one method is written by the next commit or apply made through it, and setUser relies on
     * this when it removes the user entry.
     */
    private SharedPreferences.Editor mEditor;
    private static final String IS_FIRST_ENTER_LESSON_LIST = "IS_FIRST_ENTER_LESSON_LIST";
    private static final String IS_FIRST_ENTER_LESSON_PLAY = "IS_FIRST_ENTER_LESSON_PLAY";
    private static final String IS_FIRST_ENTER_LIVE_TAB = "IS_FIRST_ENTER_LIVE_TAB";

    /**
     * With a null context both fields stay null. MODE_PRIVATE limits the file to the calling
     * application.
     */
    public SharedConfig(Context context) {
        if (context != null) {
            mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            if (mSharedPreferences != null) {
                mEditor = mSharedPreferences.edit();
            }
        }
    }

    /**
     * Builds the instance from the context held by BaseContanst when none exists yet, or when the
     * previous one has no preferences because its context was null. It then returns the rebuilt
     * instance, even if that one also has no preferences.
     */
    public static SharedConfig getInstance() {
        if (mInstance == null || mInstance.mSharedPreferences == null) {
            mInstance = new SharedConfig(BaseContanst.getInstance().getContext());
        }
        return mInstance;
    }

    /**
     * The caller's default is returned when the key is absent.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is dropped here.
     */
    public void putBoolean(String key, boolean boo) {
        mEditor.putBoolean(key, boo).commit();
    }

    /**
     * Unlike putBoolean, apply queues the disk write and returns at once. getLong sees the new
     * value immediately.
     */
    public void putLong(String key, long value) {
        mEditor.putLong(key, value).apply();
    }

    /**
     * Returns 0 when the key was never written, so a stored 0 and a missing value look the same.
     */
    public long getLong(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    public void removeKey(String key) {
        mEditor.remove(key).commit();
    }

    private static final String SUCCESS = "SUCCESS";

    /**
     * Keys are prefixed with SUCCESS, so key "A" is stored as "SUCCESSA". An unset entry reads as
     * false.
     */
    public boolean isViewResultSuccess(String key) {
        return mSharedPreferences.getBoolean(SUCCESS + key, false);
    }

    /**
     * Returns the commit result, which is false if the write to disk failed.
     */
    public boolean setViewResultSuccess(String key, boolean isSuccess) {
        return mEditor.putBoolean(SUCCESS + key, isSuccess).commit();
    }

    private static final String KEY_IS_FIRST = "key_is_first";
    private static final String RESULT = "RESULT";

    /**
     * Reads KEY_IS_FIRST + key, defaulting to true. setFirst and setFirstClick both store false
     * under that same name, and isFirstCheck reads it too, so the four methods act on one entry
     * per key.
     */
    public boolean isFirst(String key) {
        return mSharedPreferences.getBoolean(KEY_IS_FIRST + key, true);
    }

    public boolean setFirst(String key) {
        return mEditor.putBoolean(KEY_IS_FIRST + key, false).commit();
    }

    /**
     * Same entry and default as isFirst.
     */
    public boolean isFirstCheck(String key) {
        return mSharedPreferences.getBoolean(KEY_IS_FIRST + key, true);
    }

    public boolean setFirstClick(String key) {
        return mEditor.putBoolean(KEY_IS_FIRST + key, false).commit();
    }

    // key + the isSucess of check result
    public boolean isFirstCheckResult(String key) {
        // The extra RESULT suffix maps key "A" to "key_is_firstARESULT", an entry separate from
        // the one isFirst reads.
        return mSharedPreferences.getBoolean(KEY_IS_FIRST + key + RESULT, true);
    }

    /**
     * Unlike setFirst, this stores the caller's value rather than always false. An unwritten entry
     * reads as true.
     */
    public boolean setFirstClickResult(String key, boolean success) {
        return mEditor.putBoolean(KEY_IS_FIRST + key + RESULT, success).commit();
    }

    /**
     * @param user 用户对象
     * @return 是否设置成功
     */
    boolean setUser(UserInfo user) {
        // A null user means logout. The login flag is committed as false, and the user entry's
        // removal is queued on the shared editor. setUserPass's commit then writes both that
        // removal and an empty password, and its true result is returned.
        if (user == null) {
            setLogin(false);
            mEditor.remove(KEY_USER_INFO);
            return setUserPass("");
        } else {
            // setLogin commits on its own, and only the result of the user JSON commit is
            // returned.
            setLogin(true);
            String json = new Gson().toJson(user);
            return mEditor.putString(KEY_USER_INFO, json).commit();
        }

    }

    public UserInfo getUser() {
        UserInfo loginPojo = null;
        // Missing or blank JSON gives null, and so does JSON that Gson cannot parse; parse
        // failures are passed to ExceptionLogger.
        String json = mSharedPreferences.getString(KEY_USER_INFO, null);
        if (!StringUtils.isBlank(json)) {
            try {
                Gson gson = new Gson();
                loginPojo = gson.fromJson(json, UserInfo.class);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                loginPojo = null;
            }
        }
        return loginPojo;
    }

    /**
     * Returns true whatever commit reports.
     */
    public boolean setUserPass(String pwd) {
        mEditor.putString(KEY_USER_PASSWORD, pwd).commit();
        return true;
    }

    public String getUserPass() {
        // Null when no password was ever stored. After a logout through setUser(null) it is the
        // empty string.
        String pwd = mSharedPreferences.getString(KEY_USER_PASSWORD, null);
        return pwd;
    }

    /**
     * Writes a log line through Ln on each call before committing.
     */
    public boolean setLogin(boolean login) {
        Ln.e("setLogin login = " + login);
        return mEditor.putBoolean(KEY_LOGIN, login).commit();
    }

    public boolean isLogin() {
        return mSharedPreferences.getBoolean(KEY_LOGIN, false);
    }

    private static final String KEY_EXAM_CATEGORY_INDEX = "KEY_EXAM_CATEGORY_INDEX";

    /**
     * The key ends with the value from SharedSession's getUid, so each such value keeps its own
     * index. The smart-test hint, lesson subject index and Jjxt flags below use the same pattern.
     */
    public boolean setExamSubjectIndex(int index) {
        return mEditor.putInt(KEY_EXAM_CATEGORY_INDEX + SharedSession.getInstance().getUid(), index).commit();
    }

    /**
     * Returns 0 when nothing is stored for the current getUid value.
     */
    public int getExamSubjectIndex() {
        return mSharedPreferences.getInt(KEY_EXAM_CATEGORY_INDEX + SharedSession.getInstance().getUid(), 0);
    }

    private static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";

    private static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";

    private static final String KEY_DIRECTION_NAME = "KEY_DIRECTION_NAME";
    private static final String KEY_DIRECTION_SHORT_NAME = "KEY_DIRECTION_SHORT_NAME";

    /**
     * Commits synchronously and returns whether the write succeeded.
     */
    public boolean saveCategoryId(int categoryId) {
        return mEditor.putInt(KEY_CATEGORY_ID, categoryId).commit();
    }

    /**
     * Returns -1 when no category id was saved.
     */
    public int getCategoryId() {
        return mSharedPreferences.getInt(KEY_CATEGORY_ID, -1);
    }

    public String getCategoryName() {
        return mSharedPreferences.getString(KEY_CATEGORY_NAME, null);
    }

    public boolean saveCategoryName(String categoryName) {
        return mEditor.putString(KEY_CATEGORY_NAME, categoryName).commit();
    }

    public boolean saveDirectionName(String directionName) {
        return mEditor.putString(KEY_DIRECTION_NAME, directionName).commit();
    }

    public String getDirectionName() {
        return mSharedPreferences.getString(KEY_DIRECTION_NAME, null);
    }

    /**
     * The commit result is discarded, unlike in saveDirectionName.
     */
    public void setDirectionShortName(String name) {
        mEditor.putString(KEY_DIRECTION_SHORT_NAME, name).commit();
    }

    public String getDirectionShortName() {
        return mSharedPreferences.getString(KEY_DIRECTION_SHORT_NAME, null);
    }

    /**
     * When a detail is given and a UserInfo is already stored, the nickname is copied into it and
     * re-saved through setUser, which also commits the login flag as true. The detail is then
     * stored even when null: Gson writes null as the text "null", and getUserDetailInfo turns that
     * back into null.
     */
    public boolean setUserDetailInfo(UserDetailInfo.DataEntity user) {
        if (user != null) {
            UserInfo userInfo = getUser();
            if (userInfo != null) {
                userInfo.setNickName(user.getNickName());
                setUser(userInfo);
            }
        }
        String json = new Gson().toJson(user);
        return mEditor.putString(KEY_USER_DETAIL, json).commit();
    }

    public UserDetailInfo.DataEntity getUserDetailInfo() {
        UserDetailInfo.DataEntity userInfo = null;
        String json = mSharedPreferences.getString(KEY_USER_DETAIL, null);
        // Gson parse errors are not caught here and reach the caller.
        if (json != null) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, UserDetailInfo.DataEntity.class);
        }
        return userInfo;
    }

    private static final String KEY_ALERT_LIVE = "KEY_ALERT_LIVE";

    /**
     * One flag per alertId. For example, alertId "42" is stored as "KEY_ALERT_LIVE42" and reads
     * false until set.
     */
    public boolean isAlertLive(String alertId) {
        return mSharedPreferences.getBoolean(KEY_ALERT_LIVE + alertId, false);
    }

    public boolean setAlertLive(boolean alert, String alertId) {
        // The alert argument is stored as given, so passing false returns the entry to its default
        // reading.
        return mEditor.putBoolean(KEY_ALERT_LIVE + alertId, alert).commit();
    }

    private static final String KEY_QQ = "KEY_QQ";

    public boolean setQQ(String qq) {
        return mEditor.putString(KEY_QQ, qq).commit();
    }

    public String getQQ() {
        return mSharedPreferences.getString(KEY_QQ, null);
    }

    private static final String LIVE_WATCH_TRACK = "LIVE_WATCH_TRACK";

    /**
     * One value per id. For example, id 7 reads "LIVE_WATCH_TRACK7", and the result is 0 when
     * absent.
     */
    public int getWatchLiveTrack(int id) {
        return mSharedPreferences.getInt(LIVE_WATCH_TRACK + id, 0);
    }

    public boolean setWatchLiveTrack(int id, int track) {
        return mEditor.putInt(LIVE_WATCH_TRACK + id, track).commit();
    }

    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";

    @Deprecated
    public boolean setCurrentGoodsId(int currentGoodsId) {
        // getGoodsIds resets this entry to 0 when it finds no GOODS_IDS string and a non-zero id
        // here.
        return mEditor.putInt(KEY_GOODS_ID, currentGoodsId).commit();
    }

    public int getCurrentGoodsId() {
        return mSharedPreferences.getInt(KEY_GOODS_ID, 0);
    }

    private static final String GOODS_IDS = "GOODS_IDS";

    /**
     * Once a non-blank value is stored, getGoodsIds returns it unchanged and skips its reset
     * branch.
     */
    public boolean setGoodsIds(String goodsIds) {
        return mEditor.putString(GOODS_IDS, goodsIds).commit();
    }

    public String getGoodsIds() {
        String goodsIds = mSharedPreferences.getString(GOODS_IDS, null);
        // With no GOODS_IDS string but an id saved under KEY_GOODS_ID, the string "0" is stored
        // and the old id is reset to 0. For example, a stored current id of 12 with no GOODS_IDS
        // returns "0", and getCurrentGoodsId returns 0 afterwards. Since "0" is not blank, the
        // branch does not run again.
        if (StringUtils.isBlank(goodsIds) && getCurrentGoodsId() != 0) {
            goodsIds = "0";
            mEditor.putString(GOODS_IDS, goodsIds).commit();
            mEditor.putInt(KEY_GOODS_ID, 0).commit();
        }
        return goodsIds;
    }

    /**
     * 是否设置好goodsIds
     */
    public boolean hasSetGoodsIds() {
        // Goes through getGoodsIds, so it may trigger that method's reset. It returns false for
        // null, blank or "0", and true for a value such as "3,5".
        String goodsIds = getGoodsIds();
        return !(StringUtils.isBlank(goodsIds) || "0".equals(goodsIds));
    }

    private static final String KEY_EXAM_TEXTSIZE = "KEY_EXAM_TEXTSIZE";

    public boolean setExamTextSize(int textSize) {
        return mEditor.putInt(KEY_EXAM_TEXTSIZE, textSize).commit();
    }

    public int getExamTextSize() {
        // Returns 0 when no size has been saved.
        return mSharedPreferences.getInt(KEY_EXAM_TEXTSIZE, 0);
    }

    public boolean isLaw() {
        return mSharedPreferences.getBoolean(KEY_IS_LAW, false);
    }

    public void setIsLaw(boolean isLaw) {
        mEditor.putBoolean(KEY_IS_LAW, isLaw).commit();
    }

    private static final String KEY_SHOW_SMART_TEST_HINT = "KEY_SHOW_SMART_TEST_HINT";

    public boolean setShowSmartTestHint(boolean isSuccess) {
        return mEditor.putBoolean(KEY_SHOW_SMART_TEST_HINT + SharedSession.getInstance().getUid(), isSuccess).commit();
    }

    public boolean getShowSmartTestHint() {
        return mSharedPreferences.getBoolean(KEY_SHOW_SMART_TEST_HINT + SharedSession.getInstance().getUid(), true);
    }

    private static final String KEY_LESSON_CUR_SUBJECT_INDEX = "KEY_LESSON_CUR_SUBJECT_INDEX";

    public void setLessonCurSubjectIndex(int index) {
        mEditor.putInt(KEY_LESSON_CUR_SUBJECT_INDEX + SharedSession.getInstance().getUid(), index).commit();
    }

    public int getLessonCurSubjectIndex() {
        return mSharedPreferences.getInt(KEY_LESSON_CUR_SUBJECT_INDEX + SharedSession.getInstance().getUid(), 0);
    }

    // live remind
    private static final String KEY_LIVE_REMIND_SETTING = "KEY_LIVE_REMIND_SETTING";

    /**
     * setLiveRemind is overloaded. This form stores a string per goodsId, read back with
     * "all_course" as its default. The three-argument form stores a boolean per goodsId and dataId
     * under a different prefix.
     */
    public boolean setLiveRemind(int goodsId, String setting) {
        return mEditor.putString(KEY_LIVE_REMIND_SETTING + goodsId, setting).commit();
    }

    public String getLiveRemind(int goodsId) {
        return mSharedPreferences.getString(KEY_LIVE_REMIND_SETTING + goodsId, "all_course");
    }

    public void setLiveRemind(int goodsId, int dataId, boolean remind) {
        // The key is the prefix followed by both ids written out. For example, goodsId 3 and
        // dataId 41 give "KEY_LIVE_REMIND341".
        mEditor.putBoolean(KEY_LIVE_REMIND + goodsId + dataId, remind).commit();
    }

    public boolean isLiveRemind(int goodsId, int dataId) {
        return mSharedPreferences.getBoolean(KEY_LIVE_REMIND + goodsId + dataId, false);
    }

    private static final String KEY_LIVE_REMIND_TAG_LIST = "KEY_LIVE_REMIND_TAG_LIST";

    public void setLiveRemindTags(int goodsId, String tags) {
        mEditor.putString(KEY_LIVE_REMIND_TAG_LIST + goodsId, tags).commit();
    }

    public String getLiveRemindTags(int goodsId) {
        // Returns an empty string, not null, when no tags are stored.
        return mSharedPreferences.getString(KEY_LIVE_REMIND_TAG_LIST + goodsId, "");
    }

    private static final String KEY_HOST = "KEY_HOST";

    public void setHost(int host) {
        mEditor.putInt(KEY_HOST, host).commit();
    }

    /**
     * Returns 0 when no host value was stored.
     */
    public int getHost() {
        return mSharedPreferences.getInt(KEY_HOST, 0);
    }

    public void setUserHostAPI(String host) {
        mEditor.putString(KEY_USER_HOST_API, host).commit();
    }

    private static final String KEY_USER_HOST_API = "KEY_USER_HOST_API";

    /**
     * Returns an empty string when no host was stored, and getUserHostAPP does the same.
     */
    public String getUserHostAPI() {
        return mSharedPreferences.getString(KEY_USER_HOST_API, "");
    }

    private static final String KEY_USER_HOST_APP = "KEY_USER_HOST_APP";

    public void setUserHostAPP(String app) {
        mEditor.putString(KEY_USER_HOST_APP, app).commit();
    }

    public String getUserHostAPP() {
        return mSharedPreferences.getString(KEY_USER_HOST_APP, "");
    }

    public void setLiveAuditionTotalTime(int goodsId, int dataId, long time) {
        // The key joins both ids in the same way as the boolean live-remind entry, and 0 is read
        // back when absent.
        mEditor.putLong(KEY_LIVE_AUDITION_TOTAL_TIME + goodsId + dataId, time).commit();
    }

    public long getLiveAuditionTotalTime(int goodsId, int dataId) {
        return mSharedPreferences.getLong(KEY_LIVE_AUDITION_TOTAL_TIME + goodsId + dataId, 0);
    }

    private static final String SINGLE_QUESTION_SHOW_IMMEDIATELT = "SINGLE_QUESTION_SHOW_IMMEDIATELT";

    public boolean singleQuestionShowImmediately() {
        return mSharedPreferences.getBoolean(SINGLE_QUESTION_SHOW_IMMEDIATELT, false);
    }

    public void setSingleQuestionShowImmediately(boolean issShow) {
        // Uses a fresh editor rather than mEditor, so edits pending on mEditor are not written by
        // this commit.
        mSharedPreferences.edit().putBoolean(SINGLE_QUESTION_SHOW_IMMEDIATELT, issShow).commit();
    }

    private static final String IS_FIRST_SHOW_NEWER_GIFT = "IS_FIRST_SHOW_NEWER_GIFT";

    public boolean isFirstShowNewerGift() {
        return mSharedPreferences.getBoolean(IS_FIRST_SHOW_NEWER_GIFT, true);
    }

    public void setIsFirstShowNewerGiftb(boolean isshow) {
        // apply writes in the background, while the new value is readable at once in this process.
        mSharedPreferences.edit().putBoolean(IS_FIRST_SHOW_NEWER_GIFT, isshow).apply();
    }

    private static final String IS_FIRST_SHOW_TO_JJXT = "IS_FIRST_SHOW_TO_JJXT";

    public boolean isFirstShowToJjxt() {
        // Defaults to true until set for the current getUid value.
        return mSharedPreferences.getBoolean(IS_FIRST_SHOW_TO_JJXT + SharedSession.getInstance().getUid(), true);
    }

    public void setIsFirstShowToJjxt(boolean isFirst) {
        mSharedPreferences.edit().putBoolean(IS_FIRST_SHOW_TO_JJXT + SharedSession.getInstance().getUid(), isFirst).apply();
    }

    private static final String IS_FIRST_ENTER_SINGLE = "IS_FIRST_ENTER_SINGLE";

    public boolean isFirstEnterLessonTab() {
        // Stored under IS_FIRST_ENTER_SINGLE rather than a lesson-tab name. A rename must keep
        // that key string, or stored flags read as true again.
        return mSharedPreferences.getBoolean(IS_FIRST_ENTER_SINGLE, true);
    }

    public void setIsFirstEnterLessonTab(boolean isIs) {
        mSharedPreferences.edit().putBoolean(IS_FIRST_ENTER_SINGLE, isIs).apply();
    }

    public void setIsFirstEnterLessonList(boolean isFirst){
        mSharedPreferences.edit().putBoolean(IS_FIRST_ENTER_LESSON_LIST, isFirst).apply();
    }

    public boolean isFirstEnterLessonList(){
        return mSharedPreferences.getBoolean(IS_FIRST_ENTER_LESSON_LIST, true);
    }

    public void setIsFirstEnterLessonPlay(boolean isFirst){
        mSharedPreferences.edit().putBoolean(IS_FIRST_ENTER_LESSON_PLAY, isFirst).apply();
    }

    public boolean isFirstEnterLessonPlay(){
        return mSharedPreferences.getBoolean(IS_FIRST_ENTER_LESSON_PLAY, true);
    }

    public boolean isFirstEnterLiveTab(){
        return mSharedPreferences.getBoolean(IS_FIRST_ENTER_LIVE_TAB, true);
    }

    public void setIsFirstEnterLiveTab(boolean isFirst){
        mSharedPreferences.edit().putBoolean(IS_FIRST_ENTER_LIVE_TAB, isFirst).apply();
    }

    private static final String DIRECTION_NEW_ID = "DIRECTION_NEW_ID";

    public int getDirectionId() {
        // Returns 0 when no direction id was saved.
        return mSharedPreferences.getInt(DIRECTION_NEW_ID, 0);
    }

    public void setDirectionId(int directionId) {
        mSharedPreferences.edit().putInt(DIRECTION_NEW_ID, directionId).commit();
    }

    private static final String CATEGORIES = "CATEGORIES";

    public List<CategoryVo> getCategories() {
        // With nothing stored the string is null and Gson's fromJson returns null, so callers get
        // null rather than an empty list.
        String categories = mSharedPreferences.getString(CATEGORIES, null);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<CategoryVo> type, so Gson
        // builds CategoryVo elements rather than maps.
        Type type = new TypeToken<ArrayList<CategoryVo>>() {
        }.getType();
        return gson.fromJson(categories, type);
    }

    public void setCategories(List<CategoryVo> categories) {

        Gson gson = new Gson();
        // A null list is written as the text "null", which getCategories reads back as null.
        String categoryStr = gson.toJson(categories);
        mSharedPreferences.edit().putString(CATEGORIES, categoryStr).commit();
    }

    private static final String EXPERIMENTAL_DEADLINE = "EXPERIMENTAL_DEADLINE";

    public void setExperimentalDeadline(int goodsId, long deadline) {
        // An underscore separates prefix and id, so goodsId 8 gives "EXPERIMENTAL_DEADLINE_8".
        // getExperimentalDeadline reads 0 when it is absent.
        String key = EXPERIMENTAL_DEADLINE + "_" + goodsId;
        mSharedPreferences.edit().putLong(key, deadline).commit();
    }

    public long getExperimentalDeadline(int goodsId) {
        String key = EXPERIMENTAL_DEADLINE + "_" + goodsId;
        return mSharedPreferences.getLong(key, 0);
    }

    /**
     * 每日一练底部的导航是否显示过
     */
    private static final String DAYEXAM_NAVIGATION_HAS_SHOWN_3150 = "DAYEXAM_NAVIGATION_HAS_SHOWN_3150";

    public boolean is3150DayExamNavigationShown() {
        return mSharedPreferences.getBoolean(DAYEXAM_NAVIGATION_HAS_SHOWN_3150, false);
    }

    public void setHasShowDayExamNavigation3150(boolean hasShow) {
        mEditor.putBoolean(DAYEXAM_NAVIGATION_HAS_SHOWN_3150, hasShow).commit();
    }

    private static final String EXAM_SUBJECT_ID = "EXAM_SUBJECT_ID";
    private static final String EXAM_SUBJECT_SHORT_NAME = "EXAM_SUBJECT_SHORT_NAME";

    public void setExamSubjectId(int id) {
        // Logs each id under tag "sym" before committing.
        Log.i("sym", "subjectid:" + id);
        mEditor.putInt(EXAM_SUBJECT_ID, id).commit();
    }

    public int getExamSubjectId() {
        return mSharedPreferences.getInt(EXAM_SUBJECT_ID, 0);
    }

    /**
     * 考点聚焦是否是自动移除
     */
    private static final String AUTO_REMOVE_EXAM = "AUTO_REMOVE_EXAM";

    public boolean isAutoRemove() {
        return mSharedPreferences.getBoolean(AUTO_REMOVE_EXAM, false);
    }

    public void setAutoRemove(boolean isAutoRemove) {
        mEditor.putBoolean(AUTO_REMOVE_EXAM, isAutoRemove).commit();
    }

    /**
     * 考点聚焦是否是第一次显示自动移除
     */
    private static final String IS_FIRST_AUTO_REMOVE_EXAM = "IS_FIRST_AUTO_REMOVE_EXAM";

    public boolean isFirstShowAutoRemove() {
        // Defaults to true until setIsFirstAutoRemove stores a value.
        return mSharedPreferences.getBoolean(IS_FIRST_AUTO_REMOVE_EXAM, true);
    }

    public void setIsFirstAutoRemove(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_AUTO_REMOVE_EXAM, isFirst).commit();
    }

    /**
     * 该科目是否购买过
     */
    private static final String KEY_PAID_ID = "KEY_PAID_ID";

    public boolean isPaid(int goodsId, int categoryId) {
        // One flag per goods id and category id pair, false until setPaid stores true.
        return mSharedPreferences.getBoolean(KEY_PAID_ID + goodsId + categoryId, false);
    }

    public void setPaid(int goodsId, int categoryId, boolean isPaid) {
        mEditor.putBoolean(KEY_PAID_ID + goodsId + categoryId, isPaid).commit();
    }

    /**
     * 是否开启发现
     */
    private static final String KEY_OPEN_DISCOVER = "KEY_OPEN_DISCOVER";

    public void setOpenDiscover(boolean isSuccess) {
        mEditor.putBoolean(KEY_OPEN_DISCOVER, isSuccess).commit();
    }

    public boolean isOpenDiscover() {
        // Defaults to true, so discovery reads as open until it is turned off.
        return mSharedPreferences.getBoolean(KEY_OPEN_DISCOVER, true);
    }


    /**
     * 开屏广告存储路径
     */
    private static final String WELCOME_ADVERT = "WELCOME_ADVERT";

    public void setWelcomeAdvert(String path) {
        mEditor.putString(WELCOME_ADVERT, path).commit();
    }

    public String getWelcomeAdvert() {
        // Returns null when no path was stored.
        return mSharedPreferences.getString(WELCOME_ADVERT, null);
    }

    /**
     * 上次进入日期的时间戳
     */
    private static final String LAST_ENTER_DATE = "LAST_ENTER_DATE";

    public void setLastEnterDate(long now) {
        mEditor.putLong(LAST_ENTER_DATE, now).commit();
    }

    public long getLastEnterDate() {
        // Returns -1 when no date was ever stored, and getLastShowDefalutLiveRemindTime does the
        // same.
        return mSharedPreferences.getLong(LAST_ENTER_DATE, -1);
    }

    /**
     * 上次显示默认的开播提醒时间戳
     */
    private static final String LAST_SHOW_DEFALUT_LIVE_REMIND_TIME = "LAST_SHOW_DEFALUT_LIVE_REMIND_TIME";

    public long getLastShowDefalutLiveRemindTime() {
        return mSharedPreferences.getLong(LAST_SHOW_DEFALUT_LIVE_REMIND_TIME, -1);
    }

    public void setLastShowDefaultLiveRemindTime(long time) {
        mEditor.putLong(LAST_SHOW_DEFALUT_LIVE_REMIND_TIME, time).commit();
    }

    /**
     * 上次选择的课程的科目
     */
    private static final String LESSON_SUBJECTS = "LESSON_SUBJECTS";

    public void setLessonSubjects(HashSet<SubjectVo> subjects) {
        // A null set is skipped and leaves the previous value in place.
        if (subjects != null) {
            String subjectStr = new Gson().toJson(subjects);
            mEditor.putString(LESSON_SUBJECTS, subjectStr).commit();
        }
    }

    public HashSet<SubjectVo> getLessonSubjects() {
        HashSet<SubjectVo> subjectVos = null;
        String subjectStr = mSharedPreferences.getString(LESSON_SUBJECTS, null);
        if (subjectStr != null) {
            Gson gson = new Gson();
            try {
                Type type = new TypeToken<HashSet<SubjectVo>>() {
                }.getType();
                // JSON that does not match the set type throws JsonSyntaxException, which is
                // logged and turned into null. A missing entry also gives null.
                subjectVos = gson.fromJson(subjectStr, type);

            } catch (JsonSyntaxException e) {
                ExceptionLogger.logException(e);
                subjectVos = null;
            }
        }
        return subjectVos;
    }

    /**
     * 是否需要显示视频页面dlna设备引导
     */
    private static final String KEY_VIDEO_DLNA_GUIDE = "KEY_VIDEO_DLNA_GUIDE";

    public boolean isNeedShowVideoDlnaGuide() {
        // Both DLNA guide flags and the exam-focus remind flag default to true until set to false.
        return mSharedPreferences.getBoolean(KEY_VIDEO_DLNA_GUIDE, true);
    }

    public void setNeedShowVideoDlnaGuide(boolean isNeed) {
        mEditor.putBoolean(KEY_VIDEO_DLNA_GUIDE, isNeed).commit();
    }

    /**
     * 是否需要显示playing Dialog Dlna 引导
     */
    private static final String KEY_VIDEO_DLNA_DIALOG_GUIDE = "KEY_VIDEO_DLNA_DIALOG_GUIDE";

    public boolean isNeedShowVideoDlnaDialogGuide() {
        return mSharedPreferences.getBoolean(KEY_VIDEO_DLNA_DIALOG_GUIDE, true);
    }

    public void setNeedShowVideoDlnaDialogGuide(boolean isNeed) {
        mEditor.putBoolean(KEY_VIDEO_DLNA_DIALOG_GUIDE, isNeed).commit();
    }

    /**
     * 是否需要考点聚焦页面的提醒
     */
    private static final String EXAM_FOCUS_REMIND = "EXAM_FOCUS_REMIND";

    public void setNeedExamFocusRemind(boolean isRemind) {
        mEditor.putBoolean(EXAM_FOCUS_REMIND, isRemind).commit();
    }

    public boolean isNeedExamFocusRemind() {
        return mSharedPreferences.getBoolean(EXAM_FOCUS_REMIND, true);
    }

    /** 设置打卡提醒的开关 */
    private static final String CLOCKIN_OPEN_OR_CLOSE = "CLOCKIN_OPEN_OR_CLOSE";

    public void setClockNotify(boolean isOpen) {
        mSharedPreferences.edit().putBoolean(CLOCKIN_OPEN_OR_CLOSE, isOpen).apply();
    }

    public boolean isClockNotifyOpen(){
        // Defaults to true, so the clock-in reminder reads as on before any change.
        return mSharedPreferences.getBoolean(CLOCKIN_OPEN_OR_CLOSE, true);
    }

    /** 主页打卡warn是否是都显示过*/
    private final static String CLOCKIN_WARN = "CLOCKIN_WARN";

    public void setClockWarnFirstSave(boolean isSave) {
        mSharedPreferences.edit().putBoolean(CLOCKIN_WARN, isSave).apply();
    }

    public boolean isClockWarnFirstSave() {
        return mSharedPreferences.getBoolean(CLOCKIN_WARN, false);
    }

    private static final String CLOCKIN_DURATION_RECORD_ID = "CLOCKIN_DURATION_RECORD_ID";
    public void setClockInDurationRecord(int id){
        mSharedPreferences.edit().putInt(CLOCKIN_DURATION_RECORD_ID, id).apply();
    }

    public int getClockInDurationRecord() {
        // Returns -1 when no record id was saved.
        return mSharedPreferences.getInt(CLOCKIN_DURATION_RECORD_ID, -1);
    }

    public void setClockNotifyHourOfDay(int hourOfDay){
        mSharedPreferences.edit().putInt(CLOCKIN_HOUR_OF_DAY, hourOfDay).apply();
    }

    /**设置打卡提醒设置的整点*/
    private static final String CLOCKIN_HOUR_OF_DAY = "CLOCKIN_HOUR_OF_DAY";
    public int getClockNotifyHourOfDay() {
        // Together with the minute default of 0, an unset reminder time reads as 9:00.
        return mSharedPreferences.getInt(CLOCKIN_HOUR_OF_DAY, 9);
    }

    /**设置打卡提醒设置的分钟*/
    private static final String CLOCKIN_MINUTE = "CLOCKIN_MINUTE";
    public void setClockNotifyMinute(int minute){
        mSharedPreferences.edit().putInt(CLOCKIN_MINUTE, minute).apply();
    }

    public int getClockNotifyMinute() {
        return mSharedPreferences.getInt(CLOCKIN_MINUTE, 0);
    }

    /** 当前打卡日期 */
    private final static String CURRENT_CLOCK_DAY = "CURRENT_CLOCK_DAY";

    public String getCurrentDay() {
        // Returns "0_00" when no day has been stored.
        return mSharedPreferences.getString(CURRENT_CLOCK_DAY, "0_00");
    }

    public void setCurrentDay(String clockDay){
        mSharedPreferences.edit().putString(CURRENT_CLOCK_DAY, clockDay).apply();
    }

    public String getOpenAppForWebUri() {
        return mSharedPreferences.getString(OPEN_APP_FOR_WEB_URI, "");
    }

    public void setOpenAppForWebUri(String uri) {
        mSharedPreferences.edit().putString(OPEN_APP_FOR_WEB_URI, uri).apply();
    }

    private final static String KEY_IS_FIRST_LAUNCH = "KEY_IS_FIRST_LAUNCH";

    /** 是否是当天启动第一次 */
    public boolean todayIsFirstLaunch() {
        // Compares the stored value with today's local midnight. Calendar.getInstance takes the
        // current time in the default zone, and zeroing hour, minute, second and millisecond
        // leaves the start of today. On first run the stored default 0 never matches, so it
        // returns true. After setTodayHasLaunch it returns false until the date changes.
        long today = mSharedPreferences.getLong(KEY_IS_FIRST_LAUNCH, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayTime = calendar.getTimeInMillis();
        return today != todayTime;
    }

    /** 将当前时间置位今天的0时0分 并保存 */
    public void setTodayHasLaunch() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayTime = calendar.getTimeInMillis();
        // Stores the same midnight value that todayIsFirstLaunch computes, so both must zero the
        // same fields for the comparison to match.
        mSharedPreferences.edit().putLong(KEY_IS_FIRST_LAUNCH, todayTime).apply();
    }

    public static final String CDN_ACTIVE_LIST_DATA = "CDN_ACTIVE_LIST_DATA";

    /** 设置 有关CDN的相关信息 */
    public void setCdnActiveData(String data) {
        mSharedPreferences.edit().putString(CDN_ACTIVE_LIST_DATA, data).apply();
    }

    public String getCdnActiveData() {
        // Returns an empty string when nothing was stored, and getLoginAccount does the same.
        return mSharedPreferences.getString(CDN_ACTIVE_LIST_DATA, "");
    }

    /** 保存当前登陆过账号的账号 */
    public void setLoginAccount(String account) {
        // Uses apply with a fresh editor, so edits pending on mEditor are left untouched.
        mSharedPreferences.edit().putString(LOGIN_ACCOUNT, account).apply();
    }

    public String getLoginAccount() {
        return mSharedPreferences.getString(LOGIN_ACCOUNT, "");
    }
}
