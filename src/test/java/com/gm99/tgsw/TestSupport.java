package com.gm99.tgsw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbetor.sdk.SdkManager;
import com.calbetor.tgsw.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests share: resetting the app's statics, and waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A field of target, declared by its class or a superclass. */
    public static Object get(Object target, String field) throws Exception {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** A new game activity, created as the app creates it, with SdkManager and its plugins anew. */
    public static UnityPlayerActivity startGame() throws Exception {
        setStatic(SdkManager.class, "instance", null);
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
