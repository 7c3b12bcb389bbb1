// Stand-in for OkGo's PostRequest (com.lzy.okgo is not served): a form of the parameters, a JSON
// body (upJson), or a multipart form when files are added.
package unnamed;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends HttpRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;
    private final LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();

    PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest params(String key, File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        return addFileParams(key, list);
    }

    public PostRequest addFileParams(String key, List<File> files) {
        if (files != null) {
            // Each call replaces any files already kept under this key, whereas OkGo's HttpParams
            // adds them to that key's list.
            this.files.put(key, files);
        }
        return this;
    }

    @Override
    Request.Builder newRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
