// Stand-in for OkGo's GetRequest (com.lzy.okgo is not served): the parameters go into the query
// string. Also used for HEAD.
package unnamed;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends HttpRequest<GetRequest> {

    private final String method;

    GetRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    @Override
    Request.Builder newRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(httpUrl.build()).method(method, null);
    }
}
