/*
 * Resolves resource ids by name, using reflection on the app's generated R inner classes. For
 * example, type "id" and name "title" reads the static int field title of <package>.R$id. init
 * must run first; until then every lookup returns 0.
 */
package com.fenbetor.common.inject;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * 按名称获取资源 id：init 指定应用包名后，从 包名.R$类型 中查找同名资源
 */
public class ResourceHelper {

    private static final String TAG = "ResourceHelper";

    public static final String mLayout = "layout";
    public static final String mID = "id";
    public static final String mDrawable = "drawable";

    private static ResourceHelper instance;

    /**
     * Set only through init; while it is null, getResourceId returns 0.
     */
    private String packageName;

    private ResourceHelper() {
    }

    public static synchronized ResourceHelper getInstance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }

    /**
     * @param packageName 生成 R 类的包名，如 com.fenbetor.palmhospital
     */
    public static void init(String packageName) {
        getInstance().packageName = packageName;
    }

    /**
     * @param type 资源类型（{@link #mLayout}、{@link #mID}、{@link #mDrawable}）
     * @param name 资源名
     * @return 资源 id，找不到时为 0
     */
    public int getResourceId(String type, String name) {
        if (packageName == null || type == null || name == null) {
            return 0;
        }
        try {
            Class<?> cls = Class.forName(packageName + ".R$" + type);
            Field field = cls.getField(name);
            // The field is static, so no instance is passed.
            return field.getInt(null);
        } catch (Exception e) {
            Log.w(TAG, "resource not found: " + type + "/" + name);
            return 0;
        }
    }
}
