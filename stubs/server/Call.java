// Part of the stand-in backend (see StandInServer): one request as a handler sees it.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/** The params (query, form or multipart text), a raw non-form body, files, and the session's user. */
final class Call {

    /** Thrown by a handler to refuse: the app gets s=code and m=message. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final State state;
    final String method;
    final String path;
    final Map<String, String> params;
    /** The body when it was neither a form nor multipart, e.g. the JSON of a POST_JSON request. */
    final String body;
    final Map<String, byte[]> files;
    /** The user of the request's sk/uid session, or null. */
    JsonObject user;

    Call(State state, String method, String path, Map<String, String> params, String body, Map<String, byte[]> files) {
        this.state = state;
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body;
        this.files = files;
    }

    /** The first non-empty value among the given names (a request class may spell a field several ways). */
    String param(String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    long longParam(long def, String... names) {
        String v = param(names);
        if (v == null) {
            return def;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数格式错误: " + names[0]);
        }
    }

    int intParam(int def, String... names) {
        return (int) longParam(def, names);
    }

    int uid() {
        return user.get("uid").getAsInt();
    }
}
