// Stand-in for LeakCanary (a debug-only leak detector that is not on the build): there is never
// a separate analyzer process, and install only logs.
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class LeakCanaryHelper {

    public static boolean isInAnalyzerProcess(Context context) {
        return false;
    }

    public static void install(Application application) {
        Log.i("LeakCanaryHelper", "leak detection is not part of this build");
    }
}
