// Stand-in for OkGo's StringCallback (com.lzy.okgo is not served): the reply body as text.
package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String text = body.string();
        response.close();
        return text;
    }
}
