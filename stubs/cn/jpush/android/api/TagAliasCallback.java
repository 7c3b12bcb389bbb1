// Stand-in for JPush's TagAliasCallback (push service): told the result of an alias or tag change.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
