/*
 * Keeps a process-wide set of push tags and updates it one kind at a time. setCategoryTag and
 * setDirectionTag take out every tag of their kind and add a new tag built from an int. Tags that
 * were taken out and not added back are deleted from JPush. Then the whole set is sent again with
 * addTags. Each JPush call uses a new value of a shared sequence counter.
 */
package com.draremex.academy.common;

import cn.jpush.android.api.JPushInterface;

import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.utils.Ln;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds the category and direction push tags and sends them with JPush addTags. A replaced
 * category or direction tag is first removed from the device with deleteTags.
 */
public class PushBaseConfig {
    public static final String ALL_COURSE = "all_course";
    /**
     * Created lazily on first getInstance with no locking.
     */
    public static PushBaseConfig mInstance;

    /**
     * The release flag is read once, when the class loads, to pick between the release and test_
     * prefixed base tags.
     */
    public static String CATEGORY_TAG = BaseContanst.getInstance().isRelease() ?"category_hxkt":"test_category_hxkt";
    public static String DIRECTION_TAG = BaseContanst.getInstance().isRelease() ? "direction_hxkt":"test_direction_hxkt";

    private int sequence = 1000;// JPush 请求序号，每次调用加一
    private HashSet<String> mPushTags;

    private PushBaseConfig() {
        mPushTags = new HashSet<>();
    }

    public static PushBaseConfig getInstance() {
        if (mInstance == null) {
            mInstance = new PushBaseConfig();
        }
        return mInstance;
    }

    public void setPushTags() {
        Ln.e("setPushTags = " + mPushTags);
        sequence++;
        JPushInterface.addTags(BaseContanst.getInstance().getContext(), sequence, mPushTags);
    }

    public void setCategoryTag(int tag) {
        HashSet<String> oldTags = new HashSet<>();
        Iterator<String> iterator = mPushTags.iterator();
        while (iterator.hasNext()) {
            String tagValue = iterator.next();
            // This is a substring match, so any tag containing "category", including a test_ tag,
            // counts as the old category tag.
            if (tagValue != null && tagValue.contains("category")) {
                iterator.remove();
                oldTags.add(tagValue);
            }
        }
        // With tag 3, "category_hxkt" becomes "category3_hxkt"; in a test build it becomes
        // "test_category3_hxkt".
        String categoryTag = CATEGORY_TAG.replace("category", "category" + tag);
        Ln.e("setCategoryTag = " + categoryTag);
        mPushTags.add(categoryTag);
        // Deleting first and then adding keeps the device's tags in step with mPushTags.
        deleteOldTags(oldTags);
        setPushTags();
    }

    public void setDirectionTag(int tag) {
        HashSet<String> oldTags = new HashSet<>();
        Iterator<String> iterator = mPushTags.iterator();
        while (iterator.hasNext()) {
            String tagValue = iterator.next();
            if (tagValue != null && tagValue.contains("direction")) {
                iterator.remove();
                oldTags.add(tagValue);
            }
        }
        String directionTag = DIRECTION_TAG.replace("direction", "direction" + tag);
        Ln.e("setDirectionTag = " + directionTag);
        mPushTags.add(directionTag);
        deleteOldTags(oldTags);
        setPushTags();
    }

    private void deleteOldTags(HashSet<String> oldTags) {
        // Tags that are still in the set are not deleted. Setting category 3 twice puts
        // "category3_hxkt" in oldTags, removeAll then empties oldTags, and no deleteTags call is
        // made.
        oldTags.removeAll(mPushTags);
        if (oldTags.isEmpty()) {
            return;
        }
        sequence++;
        JPushInterface.deleteTags(BaseContanst.getInstance().getContext(), sequence, oldTags);
    }
}
