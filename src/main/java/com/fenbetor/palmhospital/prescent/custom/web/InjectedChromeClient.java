/*
 * Exposes the public static methods of a given class to page script. The constructor indexes those
 * methods and builds a script that defines window[injectedName] with one stub per method name.
 * onProgressChanged loads that script once per page load, and each stub sends {method, args}
 * through prompt(). onJsPrompt passes the message to call, which finds the method, converts the
 * arguments and invokes it with the WebView first. The reply is a {code, result} JSON string; the
 * stub returns result on 200 and throws it otherwise.
 */
package com.fenbetor.palmhospital.prescent.custom.web;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 注入 js 对象的 WebChromeClient（prompt 方式的 js 调 java）：
 * 页面中的 window[injectedName].方法名(参数...) 调用 injectedCls 中同名的
 * public static 方法（第一个参数为 WebView，其余参数为 String/数字/boolean/JSONObject/JSONArray），
 * 返回值以 {code, result} 的 json 交回页面
 */
public class InjectedChromeClient extends WebChromeClient {

    private static final String TAG = "InjectedChromeClient";

    private final String injectedName;

    /**
     * Keyed by method name, '_' and the parameter count without the WebView, so show(WebView,
     * String, int) becomes 'show_2'. Overloads of different arity can coexist, but of two with the
     * same arity only the first one met is kept.
     */
    private final Map<String, Method> methods = new HashMap<>();

    private final String preloadJs;

    private boolean isInjectedJs;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        StringBuilder fns = new StringBuilder();
        for (Method method : injectedCls.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // Only public static methods whose first parameter is WebView qualify, because call
            // always puts the WebView in slot 0.
            if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())
                    || types.length == 0 || types[0] != WebView.class) {
                continue;
            }
            String key = method.getName() + "_" + (types.length - 1);
            if (methods.containsKey(key)) {
                continue;
            }
            methods.put(key, method);
            // Each name gets one stub even when several arities exist: the stub forwards however
            // many arguments it receives, and the count chooses the method on the Java side.
            if (fns.indexOf("'" + method.getName() + "'") < 0) {
                fns.append(fns.length() > 0 ? "," : "").append("'").append(method.getName()).append("'");
            }
        }
        // The script returns early if window already has the name, so injecting again leaves the
        // existing object untouched.
        preloadJs = "javascript:(function(b){if(b." + injectedName + "){return;}var o={};"
                + "[" + fns + "].forEach(function(n){o[n]=function(){"
                + "var r=JSON.parse(prompt(JSON.stringify({method:n,args:Array.prototype.slice.call(arguments)})));"
                + "if(r.code!=200){throw r.result;}return r.result;};});"
                + "b." + injectedName + "=o;})(window)";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 进度过25%后注入，页面刷新（进度回到25%以下）后重新注入
        if (newProgress <= 25) {
            isInjectedJs = false;
        } else if (!isInjectedJs) {
            view.loadUrl(preloadJs);
            isInjectedJs = true;
            Log.d(TAG, injectedName + " injected");
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every page prompt() is answered here, so the dialog never appears; text that isn't
        // bridge JSON fails to parse in call and gets a 500 reply.
        result.confirm(call(view, message));
        return true;
    }

    private String call(WebView view, String message) {
        try {
            JSONObject request = new JSONObject(message);
            JSONArray args = request.optJSONArray("args");
            // A missing args array counts as zero arguments; the matched method then has only the
            // WebView parameter, so the loop never reads args.
            int argCount = args == null ? 0 : args.length();
            Method method = methods.get(request.getString("method") + "_" + argCount);
            if (method == null) {
                return response(500, "method not found: " + request.optString("method"));
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            values[0] = view;
            for (int i = 1; i < types.length; i++) {
                // JSON null goes to convert as Java null, so numeric and boolean parameters get
                // their zero value.
                values[i] = convert(args.isNull(i - 1) ? null : args.get(i - 1), types[i]);
            }
            return response(200, method.invoke(null, values));
        } catch (Exception e) {
            Log.w(TAG, "call failed: " + message, e);
            return response(500, "call failed: " + e);
        }
    }

    /**
     * JSON numbers arrive as Integer, Long or Double, so each numeric type is reached through
     * Number; 3.7 given for an int becomes 3. Other parameter types, JSONObject and JSONArray
     * included, are passed through unchanged.
     */
    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            return value == null ? 0 : ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return value == null ? 0L : ((Number) value).longValue();
        } else if (type == double.class || type == Double.class) {
            return value == null ? 0d : ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return value == null ? 0f : ((Number) value).floatValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return value != null && (Boolean) value;
        }
        return value;
    }

    private static String response(int code, Object result) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("result", result == null ? JSONObject.NULL : result);
            return json.toString();
        } catch (JSONException e) {
            return "{\"code\":500,\"result\":null}";
        }
    }
}
