package com.gm99.tgsw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calbetor.sdk.SdkManager;
import com.calbetor.tgsw.UnityPlayerActivity;
import com.lanrato.riversdk.permission.PermissionActivity;
import com.lanrato.riversdk.permission.PermissionLang;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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

    /**
     * Runs the PermissionActivity the app started next and confirms its reason for group, as the
     * player would, so that the request goes on to the system.
     */
    public static PermissionActivity confirmPermissionRationale(String group) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        PermissionActivity asker = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PermissionLang.getInstance(app, group).getRationaleMsg(), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return asker;
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * An HTTP server on 127.0.0.1 that answers each POST with the next of the given status codes
     * and bodies (the last one repeats) and keeps the form parameters of each request.
     */
    public static class Server implements AutoCloseable {
        public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public Server(Object... statusAndBody) throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                Map<String, String> params = new LinkedHashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                int i = Math.min(2 * requests.size(), statusAndBody.length - 2);
                requests.add(params);
                byte[] answer = ((String) statusAndBody[i + 1]).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders((Integer) statusAndBody[i], answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
        }

        public String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        @Override
        public void close() {
            server.stop(0);
        }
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
