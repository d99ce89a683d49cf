package com.misarel.antihijack.base.json;

import java.util.HashMap;
import java.util.Map;

/**
 * 窗口状态表：键值对，值来自 ContentValues（Boolean、Long、String）
 */
public class JsonObject {
    private final Map<String, Object> values = new HashMap<>();

    public Object put(String key, Object value) {
        return values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public int size() {
        return values.size();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
