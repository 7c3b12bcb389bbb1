// Stand-in for OkGo's FileCallback (com.lzy.okgo is not served): saves the reply body to
// destFileDir/destFileName. A null folder means <external storage>/download, a null name the last
// segment of the URL.
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String dir = destFileDir != null ? destFileDir
                : new File(Environment.getExternalStorageDirectory(), "download").getPath();
        String name = destFileName;
        // Unlike OkGo, which first takes a name from the reply's Content-Disposition header, this
        // stub uses only the URL's last path segment; it also reports no download progress while
        // writing.
        if (name == null) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, name);
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(body.source());
        } finally {
            sink.close();
            response.close();
        }
        return file;
    }
}
