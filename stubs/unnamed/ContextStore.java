// Stand-in for the Alipay security SDK's preferences store (its internal class name is hidden): values
// live in the SharedPreferences file called name.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class ContextStore {
    private ContextStore() {
    }

    public static String read(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void write(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.commit();
    }
}
