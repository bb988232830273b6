package com.fenbetor.palmhospital;

import android.os.Looper;

import com.fenbetor.palmhospital.config.Urls;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend runs for the test class, the app starts as Android starts it
 * (the manifest's application), and each test ends as a process would, with the paths Urls.load prefixed undone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Urls.load prefixes every path once per process; a test is one process start. */
    @After
    public void unloadUrls() throws Exception {
        String root = Urls.SERVICE_BASE_URL;
        for (Field field : Urls.class.getDeclaredFields()) {
            Object value = field.get(null);
            if (value instanceof String && !field.getName().equals("SERVICE_BASE_URL")
                    && ((String) value).startsWith(root)) {
                field.set(null, ((String) value).substring(root.length()));
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
