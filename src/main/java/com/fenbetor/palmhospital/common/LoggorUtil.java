/*
 * Gates every log call on isDebug and routes it to the matching android.util.Log level through
 * show, which splits long text into fixed-size pieces.
 */
package com.fenbetor.palmhospital.common;

import android.util.Log;

/**
 * 日志工具：isDebug 为 true 时才输出（由 meta-data ISDEBUG 控制），过长的内容分段输出
 */
public class LoggorUtil {

    public static boolean isDebug = false;

    private static final int MAX_LENGTH = 3000;

    private static final int VERBOSE = 0;
    private static final int INFO = 1;
    private static final int WARN = 2;
    private static final int ERROR = 3;

    public static void v(String tag, String msg) {
        if (isDebug) {
            show(VERBOSE, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            show(INFO, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            show(WARN, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            show(ERROR, tag, msg);
        }
    }

    private static void show(int level, String tag, String msg) {
        // Null becomes the text "null" and other messages are trimmed; an empty result still logs
        // once, since the loop body runs before its test.
        String text = msg == null ? "null" : msg.trim();
        int index = 0;
        do {
            String part = text.substring(index, Math.min(text.length(), index + MAX_LENGTH));
            switch (level) {
                case VERBOSE:
                    Log.v(tag, part);
                    break;
                case INFO:
                    Log.i(tag, part);
                    break;
                case WARN:
                    Log.w(tag, part);
                    break;
                // ERROR and any other level value fall here.
                default:
                    Log.e(tag, part);
                    break;
            }
            // Example: 7000 characters give pieces starting at 0, 3000 and 6000, the last one 1000
            // characters long, so three log calls.
            index += MAX_LENGTH;
        } while (index < text.length());
    }
}
