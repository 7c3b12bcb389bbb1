// Stand-in for the outside caught-exception reporter: writes the exception to the Android log.
package unnamed;

import android.util.Log;

public class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }
}
