/*
 * Process-wide wrapper over one private SharedPreferences file named after the package plus
 * "-android-xml". getInstance must run first, since it alone creates the shared preferences object
 * and editor that every static method uses; the Context only matters on that first call.
 */
package com.fenbetor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil {
    private static String name = "-android-xml";
    private static int mode = Context.MODE_PRIVATE;
    private static SharedPreferences sp;
    private static SharedPreferencesUtil instance;
    private static SharedPreferences.Editor editor;


    public static SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
            sp = context.getSharedPreferences(context.getPackageName() + name, mode);
            editor = sp.edit();
        }
        return instance;
    }

    public static void add(Map<String, String> map) {
        for (String key : map.keySet()) {
            // All entries are put on the shared editor and written with one synchronous commit.
            editor.putString(key, map.get(key));
        }
        editor.commit();
    }

    public static void add(String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        add(map);
    }

    public static void addBool(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void deleteAll() throws Exception {
        // Removes every key in this preferences file, not only those written through add.
        editor.clear();
        editor.commit();
    }

    public static void delete(String key) {
        editor.remove(key);
        editor.commit();
    }

    public static String get(String key) {
        // Before getInstance has run, get returns null rather than failing, while the write
        // methods would hit a null editor.
        if (sp != null)
            return sp.getString(key, null);
        return null;
    }

    /**
     * Changes put through this editor are saved by the next commit made by any method here.
     */
    public static SharedPreferences.Editor getEditor(){
        return editor;
    }
}
