// Stand-in for JPush's JPushInterface (push service with native libraries and its own servers, which
// can't be had here): the device's tags and alias are kept in memory, as the push server would hold
// them, so they can be read back with getTags/getAlias. No message is ever pushed.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final Set<String> sTags = new LinkedHashSet<>();
    private static String sAlias;
    private static boolean sInited;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sInited = true;
    }

    public static boolean isInited() {
        return sInited;
    }

    /** Replaces the whole tag set. */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        sTags.clear();
        if (tags != null) {
            sTags.addAll(tags);
        }
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            sTags.addAll(tags);
        }
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            sTags.removeAll(tags);
        }
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(sTags));
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static synchronized void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, getTags());
        }
    }

    public static synchronized String getAlias() {
        return sAlias;
    }
}
