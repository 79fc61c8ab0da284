/*
 * Runs each POST on a cached thread pool, builds a form body from the entity's parameters, and
 * reads the reply as a JSON object. It then posts the outcome to the main looper, so callbacks run
 * on the UI thread. One shared instance holds the pool and the handler. Requests run
 * independently, so their callbacks can arrive in any order.
 */
package com.lanrato.riversdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.model.RequestEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's requests to its server off the UI thread and answers on the UI thread.
 */
public class DoRequestUtil {
    private static final DoRequestUtil instance = new DoRequestUtil();

    /**
     * A cached pool starts a new thread when none is idle, so a request does not queue behind one
     * already running.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * The handler is bound to the main looper, so callbacks land on the UI thread whichever pool
     * thread posts them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static DoRequestUtil getInstance() {
        return instance;
    }

    /**
     * POSTs the entity's parameters, form-encoded, to url. A JSON object answered with HTTP 2xx
     * goes to callbackSuccess; any other answer or a network error to callbackError. A purchase
     * request waits longer for its answer.
     */
    public void doPostRequest(Context context, final String url, final RequestEntity entity, final boolean isPurchase,
                              final NetCallback<JSONObject> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The read timeout is 30000 ms for a purchase and 15000 ms otherwise; the
                    // connect timeout stays at 15000 ms either way.
                    final JSONObject answer = post(url, entity, isPurchase ? 30000 : 15000);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callbackSuccess(answer);
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The message is the exception's string form, for example
                            // "java.lang.Exception: HTTP 500" when the server answers 500.
                            callback.callbackError(String.valueOf(e));
                        }
                    });
                }
            }
        });
    }

    private static JSONObject post(String url, RequestEntity entity, int readTimeout) throws Exception {
        StringBuilder body = new StringBuilder();
        // The loop runs over the copy returned by getParams, so a concurrent put cannot disturb
        // it. Keys and values are URL-encoded as UTF-8 and joined with '&': a = "x y" and b = "1"
        // give "a=x+y&b=1".
        for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Integer division keeps only the status class: 204 gives 2 and passes, while 301
            // gives 3 and 404 gives 4, and both throw.
            if (code / 100 != 2) {
                throw new Exception("HTTP " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, n);
                }
            }
            // A body that is not a JSON object throws here and so reaches callbackError.
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            // This runs on success and on every failure once the connection is open, and releases
            // the connection.
            conn.disconnect();
        }
    }
}
