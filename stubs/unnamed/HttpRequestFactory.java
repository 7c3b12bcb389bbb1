// Stand-in for OkGo's static entry points OkGo.get/post/head (com.lzy.okgo is not served).
package unnamed;

public class HttpRequestFactory {

    public static GetRequest get(String url) {
        return new GetRequest(url, "GET");
    }

    public static GetRequest head(String url) {
        return new GetRequest(url, "HEAD");
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
