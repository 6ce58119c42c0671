// Stand-in for the server: configuration values by dotted path ("a.b.c"), kept as nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    /**
     * There are no defaults here, so a path missing from the map gives null, 0 or false; Bukkit
     * falls back to the configuration's defaults instead.
     */
    public Object get(String path) {
        Object o = root;
        for (String key : path.split("\\.")) {
            if (!(o instanceof Map)) return null;
            o = ((Map<?, ?>) o).get(key);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> m = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object o = m.get(keys[i]);
            if (!(o instanceof Map)) m.put(keys[i], o = new LinkedHashMap<String, Object>());
            m = (Map<String, Object>) o;
        }
        if (value == null) m.remove(keys[keys.length - 1]); else m.put(keys[keys.length - 1], value);
    }

    public String getString(String path) { Object o = get(path); return o == null || o instanceof Map ? null : o.toString(); }
    public int getInt(String path) { return (int) getDouble(path); }
    public long getLong(String path) { Object o = get(path); return o instanceof Number ? ((Number) o).longValue() : 0L; }
    public double getDouble(String path) { Object o = get(path); return o instanceof Number ? ((Number) o).doubleValue() : 0D; }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) for (Object o : values) if (o != null) list.add(o.toString());
        return list;
    }

    public abstract void save(File file) throws IOException;
}
