/*
 * Part of the stand-in for the app's server: its data, in memory, as tables of rows (JSON
 * objects) read from the seed file with fastjson, and the sign-in sessions.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    private Map<String, List<Map<String, Object>>> tables;
    private final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();

    /** Drops all data and sessions and starts again from the seed. */
    @SuppressWarnings("unchecked")
    synchronized void load(String seed) {
        tables = (Map<String, List<Map<String, Object>>>) Shared.parse(seed);
        sessions.clear();
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows whose field equals the value (numbers and strings compare by their text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) found.add(row);
        }
        return found;
    }

    public Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row with the next free id and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            Object id = r.get("id");
            if (id instanceof Number) max = Math.max(max, ((Number) id).longValue());
        }
        Map<String, Object> copy = new LinkedHashMap<String, Object>();
        copy.put("id", max + 1);
        copy.putAll(row);
        table(table).add(copy);
        return copy;
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b))
                || a == null && b == null;
    }

    /** Gives the user a new token; earlier tokens of the same user stop working. */
    public String signIn(Map<String, Object> user) {
        for (Map.Entry<String, Map<String, Object>> e : new ArrayList<Map.Entry<String, Map<String, Object>>>(sessions.entrySet())) {
            if (e.getValue() == user) sessions.remove(e.getKey());
        }
        String tkn = UUID.randomUUID().toString().replace("-", "");
        sessions.put(tkn, user);
        return tkn;
    }

    Map<String, Object> session(String tkn) {
        return sessions.get(tkn);
    }
}
