/*
 * Holds the device's push tag set as a process-wide singleton and sends all of it to JPush with
 * setTags after each change. initPushTags loads the set saved as JSON under the current uid
 * through SharedConfig. If nothing was saved, it starts empty and asks the server for the user's
 * modules, then adds a module reminder tag for each one. Tags for live reminders, live questions,
 * category and direction are added or removed by their id. addPushTag changes only the in-memory
 * set and does not send it. savePushTags must be called on its own to store the set, since no
 * method here calls it.
 */
package com.draremex.academy.common;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.Ln;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PushConfig {

    public static final String ALL_COURSE = "all_course";
    public static final String SUBSCRIBE_COURSE = "subscribe_course";
    public static String REMIND_ALL_HEAD = "remindModule";
    public static String TEST_TAG = "test_remindAll_hxkt";
    public static String FORMAL_TAG = "remindAll_hxkt";
    public static String LIVE_QUESTION_TAG = "msg_onlive_";
    public static String LIVE_QUESTION_TEST_TAG = "test_msg_onlive_";
    /**
     * These read AppContext.isRelease once, when the class loads, to add the test_ prefix in
     * non-release builds.
     */
    public static String CATEGORY_TAG = AppContext.isRelease() ? "category_hxkt" : "test_category_hxkt";
    public static String DIRECTION_TAG = AppContext.isRelease() ? "direction_hxkt" : "test_direction_hxkt";
    private static final String REMIND_HEAD = "remindLive";
    public static PushConfig mInstance;
    private int sequence = 0;// JPush 请求序号，每次调用加一
    private HashSet<String> mPushTags;

    private PushConfig() {
        mPushTags = new HashSet<>();
    }

    public static PushConfig getInstance() {
        if (mInstance == null) {
            mInstance = new PushConfig();
        }
        return mInstance;
    }

    /**
     * 按当前环境添加提醒推送标签
     */
    public void addPushTag() {
        String tag = AppContext.isRelease() ? FORMAL_TAG : TEST_TAG;
        if (!mPushTags.contains(tag)) {
            mPushTags.add(tag);
        }
    }

    /**
     * Saved under the current uid, so each user keeps their own tag set; initPushTags reads it
     * back.
     */
    public void savePushTags() {
        if (mPushTags != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mPushTags);
            SharedConfig.getInstance().setLiveRemindTags(SharedSession.getInstance().getUid(), json);
        }
    }

    public void initPushTags() {
        String liveRemindTags = SharedConfig.getInstance().getLiveRemindTags(SharedSession.getInstance().getUid());
        Gson gson = new Gson();
        Type type = new TypeToken<Set<String>>() {
        }.getType();
        // Gson returns null when no JSON was saved, and that case falls into the default branch
        // below.
        mPushTags = gson.fromJson(liveRemindTags, type);
        if (mPushTags == null) {
            mPushTags = new HashSet<>();
            // The module fetch runs asynchronously, so setPushTags below first sends the set
            // without module tags. addAllTag sends it again when the response arrives.
            setDefaultPushAllLesson();
        }
        addPushTag();
        setPushTags();
    }

    public void setPushTags() {
        Ln.e("setPushTags = " + mPushTags);
        sequence++;
        // setTags replaces every tag on the device, so any tag missing from mPushTags is dropped
        // from JPush.
        JPushInterface.setTags(AppContext.getContext(), sequence, mPushTags);
    }

    public void addAllTag(final List<GoodsModuleVo> moduleVos) {
        if (moduleVos != null) {
            for (GoodsModuleVo vo : moduleVos) {
                // Module id 12 gives the tag "remindModule12"; a null list leaves the tags
                // unchanged and sends nothing.
                String typeTag = REMIND_ALL_HEAD + vo.getModuleId();
                if (!mPushTags.contains(typeTag)) {
                    mPushTags.add(typeTag);
                }
            }
            setPushTags();
        }
    }

    /**
     * Removes every module reminder tag, which leaves only the per-live, question, category and
     * direction tags active.
     */
    public void setSubscribeTags() {
        Iterator<String> iterator = mPushTags.iterator();
        while (iterator.hasNext()) {
            String tagValue = iterator.next();
            if (tagValue != null && tagValue.contains(REMIND_ALL_HEAD)) {
                iterator.remove();
            }
        }
        setPushTags();
    }

    /**
     * Exact match on the live reminder tag added by addLiveRemindTag.
     */
    public void removeLive(int liveId) {
        if (mPushTags != null) {
            Iterator<String> iterator = mPushTags.iterator();
            while (iterator.hasNext()) {
                String tagValue = iterator.next();
                // liveId 5 matches only "remindLive5"; because the match is exact, "remindLive50"
                // stays.
                if (tagValue != null && tagValue.equals(REMIND_HEAD + liveId)) {
                    iterator.remove();
                }
            }
            setPushTags();
        }
    }

    public void addLiveRemindTag(int liveId) {
        String remindTag = REMIND_HEAD + liveId;
        if (!mPushTags.contains(remindTag)) {
            mPushTags.add(remindTag);
        }
        setPushTags();

    }

    private void setDefaultPushAllLesson() {
        DataProvider.getUserAllModules(AppContext.getContext(), new DataProvider.OnRespondListener<List<GoodsModuleVo>>() {
            @Override
            public void onSuccess(List<GoodsModuleVo> list) {
                // The ALL_COURSE reminder mode is stored only when the module fetch succeeds; the
                // module tags are added after that.
                SharedConfig.getInstance().setLiveRemind(SharedSession.getInstance().getUid(), ALL_COURSE);
                addAllTag(list);
            }
        });
    }

    /**
     * Exact match on the current environment's question tag.
     */
    public void removeLiveQuestion(int liveId) {
        if (mPushTags != null) {
            String liveTag = AppContext.isRelease() ? LIVE_QUESTION_TAG : LIVE_QUESTION_TEST_TAG;
            // liveId 7 gives "msg_onlive_7" in release and "test_msg_onlive_7" otherwise;
            // addLiveQuestion builds the same string.
            String questionTag = liveTag + String.valueOf(liveId);
            Iterator<String> iterator = mPushTags.iterator();
            while (iterator.hasNext()) {
                String tagValue = iterator.next();
                if (tagValue != null && tagValue.equals(questionTag)) {
                    iterator.remove();
                }
            }
            setPushTags();
        }
    }

    public void addLiveQuestion(int liveId) {
        String liveTag = AppContext.isRelease() ? LIVE_QUESTION_TAG : LIVE_QUESTION_TEST_TAG;
        String questionTag = liveTag + String.valueOf(liveId);
        if (!mPushTags.contains(questionTag)) {
            mPushTags.add(questionTag);
        }
        setPushTags();
    }

    public void setCategoryTag(int tag) {
        Iterator<String> iterator = mPushTags.iterator();
        while (iterator.hasNext()) {
            String tagValue = iterator.next();
            // Unlike the same method in PushBaseConfig, removed tags are not sent to deleteTags;
            // the full setTags call below already drops them.
            if (tagValue != null && tagValue.contains("category")) {
                iterator.remove();
            }
        }
        // With tag 3, "category_hxkt" becomes "category3_hxkt".
        String categoryTag = CATEGORY_TAG.replace("category", "category" + tag);
        Ln.e("setCategoryTag = " + categoryTag);
        mPushTags.add(categoryTag);
        setPushTags();
    }

    public void setDirectionTag(int tag) {
        Iterator<String> iterator = mPushTags.iterator();
        while (iterator.hasNext()) {
            String tagValue = iterator.next();
            if (tagValue != null && tagValue.contains("direction")) {
                iterator.remove();
            }
        }
        // With tag 2, "direction_hxkt" becomes "direction2_hxkt".
        String directionTag = DIRECTION_TAG.replace("direction", "direction" + tag);
        Ln.e("setDirectionTag = " + directionTag);
        mPushTags.add(directionTag);
        setPushTags();
    }
}
