/*
 * Copies key–value pairs between org.json JSONObject, Map and plain objects read by reflection.
 * Map and bean values going into JSON pass through wrap, which turns null into JSONObject.NULL and
 * otherwise uses JSONObject.wrap. JSON-to-Map copying turns JSONObject.NULL back into Java null.
 * The two bean methods walk the class chain from the runtime class up to, but not including,
 * Object. They skip static, transient and synthetic fields through fieldValue, and the first
 * non-null field seen for a name wins. A failure to put a single key is logged and the loop
 * continues.
 */
package com.fenbetor.common.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * JSONObject、Map 与 bean 之间的字段拷贝
 */
public class JsonObjectUtil {

    private static final String TAG = "JsonObjectUtil";

    /**
     * from 的所有键值拷到 to（同名覆盖）
     */
    public static void putJson2Json(JSONObject from, JSONObject to) {
        if (from == null || to == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // opt returns the stored value as it is, so JSONObject.NULL entries in from stay
                // JSONObject.NULL in to.
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                Log.w(TAG, "put " + key + " failed", e);
            }
        }
    }

    /**
     * json 的所有键值放入 map
     */
    public static void putJson2Map(JSONObject json, Map<String, Object> map) {
        if (json == null || map == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // Nested JSONObject and JSONArray values go into the map as they are; they are not
            // converted to Map or List.
            map.put(key, value == JSONObject.NULL ? null : value);
        }
    }

    /**
     * map 的所有键值放入 json
     */
    public static void putMap2Json(Map<String, Object> map, JSONObject json) {
        if (map == null || json == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                // A null map value becomes JSONObject.NULL, so the key ends up present in json
                // instead of being removed by put.
                json.put(entry.getKey(), wrap(entry.getValue()));
            } catch (JSONException e) {
                Log.w(TAG, "put " + entry.getKey() + " failed", e);
            }
        }
    }

    /**
     * bean 的非空字段（字段名为键）放入 json
     */
    public static void putObject2Json(Object bean, JSONObject json) {
        if (bean == null || json == null) {
            return;
        }
        Set<String> names = new HashSet<String>();
        // Subclass fields are visited before superclass fields, which is what lets names.add keep
        // the subclass value.
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Object value = fieldValue(bean, field);
                // 子类字段优先（同名时跳过父类字段）
                if (value == null || !names.add(field.getName())) {
                    continue;
                }
                Object wrapped = wrap(value);
                // JSONObject.wrap returns null for values it cannot convert; such fields are left
                // out.
                if (wrapped == null) {
                    continue;
                }
                try {
                    json.put(field.getName(), wrapped);
                } catch (JSONException e) {
                    Log.w(TAG, "put " + field.getName() + " failed", e);
                }
            }
        }
    }

    /**
     * bean 的非空字段（字段名为键）放入 map
     */
    public static void putObj2Map(Object bean, Map<String, Object> map) {
        if (bean == null || map == null) {
            return;
        }
        Set<String> names = new HashSet<String>();
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Object value = fieldValue(bean, field);
                // Values are stored raw here, without wrap, so nested beans and collections keep
                // their Java types.
                if (value != null && names.add(field.getName())) {
                    map.put(field.getName(), value);
                }
            }
        }
    }

    private static Object fieldValue(Object bean, Field field) {
        int modifiers = field.getModifiers();
        // Returning null makes the callers skip the field exactly as they skip a field whose value
        // is null.
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
            return null;
        }
        try {
            // setAccessible lets private fields be read. Any exception, including one from
            // setAccessible, becomes a null result.
            field.setAccessible(true);
            return field.get(bean);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object wrap(Object value) {
        if (value == null) {
            // Only the putMap2Json path reaches this branch, because putObject2Json filters out
            // nulls before calling wrap.
            return JSONObject.NULL;
        }
        return JSONObject.wrap(value);
    }
}
