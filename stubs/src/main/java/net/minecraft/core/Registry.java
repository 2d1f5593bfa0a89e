// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<Identifier, Holder<T>> byId = new HashMap<>();
    private final String dataDirectory;
    private final Function<JsonObject, T> reader;
    public Registry() { this(null, null); }

    public Registry(String dataDirectory, Function<JsonObject, T> reader) {
        this.dataDirectory = dataDirectory;
        this.reader = reader;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // Re-registering an id overwrites it here; the game throws.
        registry.byId.put(key.identifier(), new Holder<>(value));
        return value;
    }

    public static <T> Holder<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        Holder<T> holder = new Holder<>(value);
        registry.byId.put(id, holder);
        return holder;
    }

    public T getValue(Identifier id) {
        Holder<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public synchronized Holder<T> getOrThrow(ResourceKey<T> key) {
        Identifier id = key.identifier();
        // Entries load lazily from classpath JSON on their first lookup, whereas the game loads
        // all data entries at start.
        if (!byId.containsKey(id) && dataDirectory != null) {
            String path = "data/" + id.namespace() + "/" + dataDirectory + "/" + id.path() + ".json";
            try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    byId.put(id, new Holder<>(reader.apply(json)));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Holder<T> holder = byId.get(id);
        if (holder == null) throw new IllegalStateException("Missing element " + key);
        return holder;
    }
}
