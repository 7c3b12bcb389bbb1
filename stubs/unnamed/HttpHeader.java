// Stand-in for OkGo's HttpHeaders (com.lzy.okgo is not served): request header names and values.
package unnamed;

import java.util.LinkedHashMap;

public class HttpHeader {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpHeader(String key, String value) {
        headers.put(key, value);
    }
}
