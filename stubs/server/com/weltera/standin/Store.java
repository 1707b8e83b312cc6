// Stand-in for the app's backend database: in-memory tables of JSON rows, optionally seeded from stubs/seed.json.
package com.weltera.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** Adds the rows of a seed file stubs/seed/<table>.json: [row, ...] */
    public synchronized void load(File seed) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            String name = seed.getName().replace(".json", "");
            for (JsonElement row : new JsonParser().parse(reader).getAsJsonArray()) {
                table(name).add(row.getAsJsonObject());
            }
        }
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds row; when it has no idField, gives it the next number (1 + the largest numeric id in the table). */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (!row.has(idField) || row.get(idField).isJsonNull()) {
            long max = 0;
            for (JsonObject r : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(r.get(idField).getAsString()));
                } catch (RuntimeException notNumeric) {
                    // ids that are not numbers do not count
                }
            }
            row.addProperty(idField, max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** First row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> list(String table) {
        return new ArrayList<>(table(table));
    }

    public synchronized List<JsonObject> list(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Merges fields into the row whose idField equals id; answers that row, or null. */
    public synchronized JsonObject update(String table, String idField, Object id, JsonObject fields) {
        JsonObject row = find(table, idField, id);
        if (row != null) {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
        }
        return row;
    }

    public synchronized boolean delete(String table, String idField, Object id) {
        return table(table).removeIf(row -> matches(row, idField, id));
    }

    private static boolean matches(JsonObject row, String field, Object value) {
        JsonElement element = row.get(field);
        if (element == null || element.isJsonNull()) {
            return value == null;
        }
        String text = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        return value != null && text.equals(String.valueOf(value));
    }
}
