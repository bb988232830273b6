/*
 * Fills fields marked with AFWInjectView by finding views by id, then uses reflection to wire the
 * listener methods named in the annotation. Both injectView overloads wrap their lookup source in
 * a ViewFinder and pass it to inject. inject walks the target's class and its superclasses,
 * stopping before any android, java or javax class. bindListeners installs one listener for each
 * non-empty name. When an event fires, invoke looks up the named method at that moment: first with
 * the listener's own parameter list, then with no arguments.
 */
package com.fenbetor.common.inject;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入：为 {@link AFWInjectView} 标注的字段按 id 查找控件并赋值，
 * 并按注解中的方法名为控件绑定 click / longClick / key / Touch / focuschange 事件
 */
public class AFWInjector {

    private static final String TAG = "AFWInjector";

    private static AFWInjector instance;

    private AFWInjector() {
    }

    public static synchronized AFWInjector getInstance() {
        if (instance == null) {
            instance = new AFWInjector();
        }
        return instance;
    }

    /**
     * 注入 Activity 中的控件（通过 activity.findViewById 查找）
     */
    public void injectView(final Activity activity) {
        inject(activity, new ViewFinder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /**
     * 注入任意对象（ViewHolder、自定义控件等）中的控件，在 root 中查找
     */
    public void injectView(Object target, final View root) {
        inject(target, new ViewFinder() {
            @Override
            public View findViewById(int id) {
                return root.findViewById(id);
            }
        });
    }

    private interface ViewFinder {
        View findViewById(int id);
    }

    private void inject(Object target, ViewFinder finder) {
        if (target == null) {
            return;
        }
        // Walking up the hierarchy also injects annotated fields declared in base classes.
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                AFWInjectView inject = field.getAnnotation(AFWInjectView.class);
                if (inject == null) {
                    continue;
                }
                try {
                    View view = finder.findViewById(inject.id());
                    // A missing view is logged and skipped, so that field stays unchanged and gets
                    // no listeners; the other fields are still injected.
                    if (view == null) {
                        Log.w(TAG, "view not found for " + cls.getSimpleName() + "." + field.getName());
                        continue;
                    }
                    // Needed for private fields, which getDeclaredFields returns whatever their
                    // visibility.
                    field.setAccessible(true);
                    field.set(target, view);
                    bindListeners(target, view, inject);
                } catch (Exception e) {
                    Log.e(TAG, "inject " + cls.getSimpleName() + "." + field.getName() + " failed", e);
                }
            }
        }
    }

    /**
     * Checks the class name prefix; for example, android.app.Activity ends the walk for an
     * Activity subclass.
     */
    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private void bindListeners(final Object target, View view, AFWInjectView inject) {
        final String click = inject.click();
        // An empty name installs nothing, so the view keeps any listener it already had.
        if (click.length() > 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invoke(target, click, new Class<?>[]{View.class}, new Object[]{v});
                }
            });
        }
        final String longClick = inject.longClick();
        if (longClick.length() > 0) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A handler with no boolean result, such as a void method, counts as consumed
                    // (true), so a normal click does not also fire.
                    return toBoolean(invoke(target, longClick, new Class<?>[]{View.class}, new Object[]{v}), true);
                }
            });
        }
        final String key = inject.key();
        if (key.length() > 0) {
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Key and touch handlers that return no boolean give false, so the event goes
                    // on to other handling.
                    return toBoolean(invoke(target, key, new Class<?>[]{View.class, int.class, KeyEvent.class},
                            new Object[]{v, keyCode, event}), false);
                }
            });
        }
        final String touch = inject.Touch();
        if (touch.length() > 0) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return toBoolean(invoke(target, touch, new Class<?>[]{View.class, MotionEvent.class},
                            new Object[]{v, event}), false);
                }
            });
        }
        final String focusChange = inject.focuschange();
        if (focusChange.length() > 0) {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    invoke(target, focusChange, new Class<?>[]{View.class, boolean.class}, new Object[]{v, hasFocus});
                }
            });
        }
    }

    /**
     * A void method invoked through reflection returns null, which yields the default.
     */
    private static boolean toBoolean(Object result, boolean defaultValue) {
        return result instanceof Boolean ? (Boolean) result : defaultValue;
    }

    /**
     * 按方法名调用 target 的处理方法：优先匹配监听器回调的完整参数，其次无参方法
     */
    private static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        // The lookup runs on every event and starts at the runtime class of target, not at the
        // class that declared the field.
        Method method = findMethod(target.getClass(), methodName, types);
        Object[] callArgs = args;
        if (method == null) {
            // Fallback: click="submit" calls submit() with no arguments when submit(View) does not
            // exist.
            method = findMethod(target.getClass(), methodName, new Class<?>[0]);
            callArgs = new Object[0];
        }
        if (method == null) {
            // A missing handler throws inside the listener callback when the event fires, not
            // during injection.
            throw new IllegalStateException("no method " + methodName + " in " + target.getClass().getName());
        }
        try {
            method.setAccessible(true);
            return method.invoke(target, callArgs);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Rethrows the handler's own runtime exception or error directly; checked causes are
            // wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) {
        // getDeclaredMethod finds private methods but searches only one class, so each superclass
        // is tried in turn, stopping before Object.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // 继续在父类中查找
            }
        }
        return null;
    }
}
