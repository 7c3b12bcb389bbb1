// Stand-in for the Alipay security SDK's external-storage check (its internal class name is hidden).
package unnamed;

import android.os.Environment;

public final class ExternalStorage {
    private ExternalStorage() {
    }

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
