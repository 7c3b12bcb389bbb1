// Stand-in for OkGo's AbsCallback (com.lzy.okgo is not served). convertResponse runs on a worker
// thread; the other methods are called on the Android main thread.
package unnamed;

import android.util.Log;

import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(Response response) throws Throwable;

    public abstract void onSuccess(CallResult<T> result);

    public void onCacheSuccess(CallResult<T> result) {
    }

    public void onError(CallResult<T> result) {
        Log.w("HttpManager", "request failed", result.getException());
    }
}
