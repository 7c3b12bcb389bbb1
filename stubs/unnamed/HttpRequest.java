// Base of the OkGo request builders' stand-ins (GetRequest, PostRequest; com.lzy.okgo is not
// served): url, tag, parameters, cache mode and key, then a blocking or a callback execute.
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpRequest<R extends HttpRequest<R>> {

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;

    HttpRequest(String url) {
        this.url = url;
    }

    /** The okhttp request for the url and the parameters, without the tag. */
    abstract Request.Builder newRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    private Request build() {
        Request.Builder builder = newRequest();
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    /** Blocking call on the current thread; no cache is used. */
    public Response execute() throws IOException {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
        return HttpManager.getInstance().getOkHttpClient().newCall(request).execute();
    }

    /** Asynchronous call; the callback hears of it on the main thread. */
    public <T> void execute(AbsCallback<T> callback) {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            HttpManager.getInstance().deliverError(callback, null, null, e);
            return;
        }
        String key = cacheKey;
        if (key == null) {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=').append(entry.getValue());
            }
            key = sb.toString();
        }
        HttpManager.getInstance().enqueue(request, cacheMode, key, callback);
    }
}
