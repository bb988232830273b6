/*
 * Builds a device id once per process into the shared static uuid and persists it, so later runs
 * read it back instead of deriving it again.
 */
package com.fenbetor.palmhospital.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识：首次由 ANDROID_ID 生成（取不到时随机），保存后保持不变
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /** 已知的有问题的 ANDROID_ID（部分 2.2 设备共用） */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    public static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Checked once without and once with the class lock, so concurrent first calls create and
        // store only one id; volatile makes the value visible to every thread.
        if (uuid != null) {
            return;
        }
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                uuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && androidId.length() > 0 && !BAD_ANDROID_ID.equals(androidId)) {
                // Name-based UUID, so the same ANDROID_ID always maps to the same id.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            } else {
                uuid = UUID.randomUUID();
            }
            // commit writes synchronously, so the id is stored before the constructor returns.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        }
    }
}
