// Part of the stand-in backend (see StandInServer): its in-memory state, seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every top-level array of the seed is a table of JSON rows (users, categories, goods, orders,
 * ads, ...); "config" holds single settings. Rows keep the app's field names, so a handler can
 * hand a row out as it is. Sessions map sk to uid and to the device (the request's token) that opened them;
 * a seed user with an "sk" starts logged in.
 */
public final class State {

    /** Where the seed is looked for, relative to the project directory. */
    static final String SEED_PATH = "stubs/server/seed.json";

    private final JsonObject root;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    /** "METHOD path" of each call that had no handler. */
    public final List<String> unserved = new ArrayList<>();
    /** Rows recorded by report endpoints (bury/...): {path, uid, params}. */
    public final List<JsonObject> events = new ArrayList<>();

    private State(JsonObject root) {
        this.root = root;
        for (JsonElement u : table("users")) {
            String sk = str(u.getAsJsonObject(), "sk");
            if (sk != null) {
                sessions.put(sk, u.getAsJsonObject().get("uid").getAsInt());
            }
        }
    }

    /** Loads the seed, then adds the tables of each part's seed-*.json beside it. */
    static State load(File seed) throws IOException {
        JsonObject root = read(seed);
        File[] parts = seed.getAbsoluteFile().getParentFile().listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                    if (e.getValue().isJsonArray() && root.has(e.getKey()) && root.get(e.getKey()).isJsonArray()) {
                        root.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        root.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return new State(root);
    }

    private static JsonObject read(File file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /**
     * The seed file: system property "standin.seed", else stubs/server/seed.json in the working
     * directory or one above it, else the same path above the directory the classes were loaded
     * from (target/classes -> the project).
     */
    static File locateSeed() throws FileNotFoundException {
        String prop = System.getProperty("standin.seed");
        if (prop != null) {
            return new File(prop);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // No code source (e.g. a custom class loader): only the working directory is searched.
        }
        for (File dir : starts) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                File f = new File(d, SEED_PATH);
                if (f.isFile()) {
                    return f;
                }
            }
        }
        throw new FileNotFoundException(SEED_PATH + " not found; set -Dstandin.seed=<path>");
    }

    /** A table of the seed; an absent one starts empty. */
    public synchronized JsonArray table(String name) {
        JsonElement t = root.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            root.add(name, t);
        }
        return t.getAsJsonArray();
    }

    /** A copy of a table, taken while no call changes the state (the server answers under this lock). */
    public synchronized JsonArray copy(String name) {
        return table(name).deepCopy();
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value.toString().equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    JsonObject config() {
        JsonElement c = root.get("config");
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
    }

    /** The code the app's LzyResponse.isKick() reads as "session gone". */
    int kickCode() {
        return (int) num(config(), "kickCode", 103);
    }

    long now() {
        return System.currentTimeMillis();
    }

    String newSession(int uid, String device) {
        String sk = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sk, uid);
        devices.put(sk, device);
        return sk;
    }

    /** A new login of the user ends their sessions from other devices: the other phone's next call gets the kick code. */
    void endSessionsOf(int uid, String device) {
        sessions.entrySet().removeIf(s -> s.getValue() == uid && !java.util.Objects.equals(devices.get(s.getKey()), device));
    }

    void endSession(String sk) {
        if (sk != null) {
            sessions.remove(sk);
        }
    }

    /** The user of a live session; a uid that is sent must be that session's. */
    JsonObject sessionUser(String sk, String uid) {
        Integer owner = sk == null ? null : sessions.get(sk);
        if (owner == null || (uid != null && !uid.equals(owner.toString()))) {
            return null;
        }
        return find("users", "uid", owner);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? def : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }
}
