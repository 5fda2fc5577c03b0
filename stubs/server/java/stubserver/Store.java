/*
 * Stand-in server's store (part of stubs/server, the stand-in for the app's servers): one JSON file
 * per collection (users, orders, cancelled, feedback, repair) under the server's data folder.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

class Store {
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().setPrettyPrinting().create();
    private final File dir;
    private final Map<String, JsonElement> cache = new HashMap<>();

    Store(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    JsonArray list(String name) {
        return load(name, new JsonArray()).getAsJsonArray();
    }

    JsonObject map(String name) {
        return load(name, new JsonObject()).getAsJsonObject();
    }

    private JsonElement load(String name, JsonElement empty) {
        JsonElement e = cache.get(name);
        if (e == null) {
            File f = file(name);
            try {
                e = f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : empty;
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            cache.put(name, e);
        }
        return e;
    }

    void save(String name) {
        try {
            Files.write(file(name).toPath(), gson.toJson(cache.get(name)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void clear() {
        cache.clear();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    private File file(String name) {
        return new File(dir, name + ".json");
    }
}
