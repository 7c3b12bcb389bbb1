// Part of the stand-in backend (see StandInServer): the lesson files that the app's Downloader fetches, served as raw bytes (files/<name>, or the path a CDN gives them) with Range and HEAD.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Table "lessonFiles": {name, size}. A file's bytes are computed from its name and offset, so a
 * download resumed with a Range request continues the same content.
 */
final class DownloadEndpoints {

    static final String PREFIX = "files/";

    private DownloadEndpoints() {
    }

    /** A media path of the seed as this server's address (an absolute address or null stays as it is). */
    static String url(String path) {
        return path == null || path.contains("://") ? path : StandInServer.baseUrl() + path;
    }

    /**
     * Answers a files/<name> request, or a media file's path (a CDN's path, 404 unless the table names it); false
     * for any other path (it then gets the JSON answer).
     */
    static boolean serve(HttpExchange ex, State state) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        JsonObject file = state == null ? null : state.find("lessonFiles", "name", name);
        if (file == null && !path.startsWith(PREFIX) && !path.matches(".*\\.mp[34]")) {
            return false;
        }
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return true;
        }
        long size = (long) State.num(file, "size", 0);
        long from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Long.parseLong(range.substring(6).split("-")[0].trim());
        }
        if (from > 0 && from >= size) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return true;
        }
        int code = from > 0 ? 206 : 200;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (code == 206) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(size - from));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return true;
        }
        ex.sendResponseHeaders(code, size - from);
        try (OutputStream out = new BufferedOutputStream(ex.getResponseBody())) {
            int seed = name.hashCode();
            for (long i = from; i < size; i++) {
                out.write((int) (seed + i * 31) & 0xff);
            }
        }
        return true;
    }
}
