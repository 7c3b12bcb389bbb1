// Stand-in for BlockCanary (a debug-only detector of main-thread blocks): once started, it logs
// every main-looper message that takes longer than BLOCK_THRESHOLD_MS to dispatch.
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

public class BlockCanaryHelper {

    private static final long BLOCK_THRESHOLD_MS = 1000;

    private static BlockCanaryHelper sInstance;

    private long mStart;

    public static BlockCanaryHelper install(Context context, Object blockCanaryContext) {
        if (sInstance == null) {
            sInstance = new BlockCanaryHelper();
        }
        return sInstance;
    }

    public void start() {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>>")) {
                    mStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<<") && mStart > 0) {
                    long cost = SystemClock.uptimeMillis() - mStart;
                    if (cost > BLOCK_THRESHOLD_MS) {
                        Log.w("BlockCanaryHelper", "main thread blocked " + cost + " ms: " + x);
                    }
                }
            }
        });
    }
}
