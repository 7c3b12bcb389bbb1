// Stand-in for OkGo's model Response (com.lzy.okgo is not served): the outcome of one request
// handed to a callback.
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

public class CallResult<T> {

    private final T body;
    private final Throwable exception;
    private final Call rawCall;
    private final Response rawResponse;

    CallResult(T body, Throwable exception, Call rawCall, Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public T getBody() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public Response getRawResponse() {
        return rawResponse;
    }
}
