// Stand-in for the OkGo singleton (com.lzy.okgo is not served): holds the OkHttpClient, runs the
// requests with their cache mode, keeps replies in a small in-memory cache keyed by cache key,
// cancels by tag and hands every outcome to the callback on the Android main thread.
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpManager {

    private static final int MAX_CACHE_ENTRIES = 100;

    private static final HttpManager INSTANCE = new HttpManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CacheEntry> cache = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > MAX_CACHE_ENTRIES;
        }
    };
    private OkHttpClient client;
    private int retryCount;
    private long cacheTime = -1;

    /** A reply without its body, the body bytes and when it was stored. */
    private static class CacheEntry {
        final Response response;
        final MediaType contentType;
        final byte[] body;
        final long time;

        CacheEntry(Response response, MediaType contentType, byte[] body) {
            this.response = response;
            this.contentType = contentType;
            this.body = body;
            this.time = System.currentTimeMillis();
        }
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpManager init(Application application) {
        return this;
    }

    public HttpManager setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public HttpManager setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** How long a cached reply may be used, in ms; negative means for ever. */
    public HttpManager setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public boolean clearCache() {
        synchronized (cache) {
            cache.clear();
        }
        return true;
    }

    <T> void enqueue(final Request request, final CacheMode cacheMode, final String cacheKey,
                     final AbsCallback<T> callback) {
        // A file download streams to disk, so it is never cached.
        final boolean useCache = cacheMode != CacheMode.NO_CACHE && !(callback instanceof FileCallback);
        final OkHttpClient okHttpClient = getOkHttpClient();
        final Callback networkCallback = new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (e instanceof SocketTimeoutException && retried < retryCount) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                fail(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                int code = response.code();
                if (code == 404 || code >= 500) {
                    byte[] bytes = readBody(response);
                    fail(call, withBody(response, bytes), new ApiException("HTTP " + code + " " + response.message()));
                    return;
                }
                // A file download streams to disk; any other body is read once, so that the
                // callback, the cache and the error report each get their own copy.
                byte[] bytes = callback instanceof FileCallback ? null : readBody(response);
                try {
                    T body = callback.convertResponse(bytes == null ? response : withBody(response, bytes));
                    if (useCache && bytes != null) {
                        synchronized (cache) {
                            cache.put(cacheKey, new CacheEntry(response.newBuilder().body(null).build(),
                                    response.body().contentType(), bytes));
                        }
                    }
                    deliver(callback, false, new CallResult<>(body, null, call, withBody(response, bytes)));
                } catch (Throwable t) {
                    fail(call, withBody(response, bytes), t);
                }
            }

            private void fail(Call call, Response response, Throwable error) {
                if (useCache && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                        && deliverCache(request, cacheKey, callback)) {
                    return;
                }
                deliverError(callback, call, response, error);
            }
        };
        if (useCache && cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            // The cached reply is handed on before the request starts, so it always comes first.
            okHttpClient.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    deliverCache(request, cacheKey, callback);
                    okHttpClient.newCall(request).enqueue(networkCallback);
                }
            });
        } else {
            okHttpClient.newCall(request).enqueue(networkCallback);
        }
    }

    /** The whole body (empty when there is none or it cannot be read); the response is closed. */
    private static byte[] readBody(Response response) {
        try {
            return response.body() == null ? new byte[0] : response.body().bytes();
        } catch (IOException e) {
            return new byte[0];
        } finally {
            response.close();
        }
    }

    /** A copy of the response with a fresh body of the given bytes; the response itself for null. */
    private static Response withBody(Response response, byte[] bytes) {
        if (bytes == null) {
            return response;
        }
        MediaType contentType = response.body() == null ? null : response.body().contentType();
        return response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
    }

    /** Converts a cached reply for the request and hands it on; false when there is none. */
    private <T> boolean deliverCache(Request request, String key, AbsCallback<T> callback) {
        CacheEntry entry;
        synchronized (cache) {
            entry = cache.get(key);
        }
        if (entry == null || (cacheTime >= 0 && System.currentTimeMillis() - entry.time > cacheTime)) {
            return false;
        }
        Response response = entry.response.newBuilder().request(request)
                .body(ResponseBody.create(entry.contentType, entry.body)).build();
        try {
            T body = callback.convertResponse(response);
            deliver(callback, true, new CallResult<>(body, null, null, response));
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    <T> void deliverError(final AbsCallback<T> callback, Call call, Response response, Throwable error) {
        final CallResult<T> result = new CallResult<>(null, error, call, response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }

    private <T> void deliver(final AbsCallback<T> callback, final boolean fromCache, final CallResult<T> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Call call = result.getRawCall();
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (fromCache) {
                    callback.onCacheSuccess(result);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
