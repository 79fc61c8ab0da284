/*
 * Reports install information to a server from each onCreate, making at most three attempts.
 * onCreate reads a stored flag showing whether a report ever succeeded, then starts a worker
 * thread. That thread caches the Google advertising id if needed and posts a message to a Handler,
 * which sends the request. A reply with result 1 sets the stored flag; any other reply or a
 * network error restarts the chain with the attempt count raised by one. The Activity is kept in a
 * static field that the handler reads.
 */
package com.lanrato.riversdk.core.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanrato.riversdk.common.utils.ApplicationPrefUtils;
import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.net.DoRequestUtil;

import org.json.JSONObject;

/**
 * 记录Android 端的GoogleAdID
 *<br>
 * 1.处理第一次跟新接口的返回，解析result
 * **/
public class SDKTrackerManager {
    public static final String TAG = "SDKTrackerManager";
    private static Activity mActivity;

    public static final int REPORT_INSTALL_INFO = 10000;

    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class, so
     * report runs on that thread rather than on the worker thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPORT_INSTALL_INFO:
                    int requestCount = msg.arg1;
                    Bundle requestBundle = (Bundle) msg.obj;
                    // Uses the static mActivity, which is the Activity from the most recent
                    // onCreate and not necessarily the one startGMTracker was given.
                    report(mActivity, requestBundle, requestCount);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 初始化SDKTrackerManager
     *<br>
     * 并上传安装信息
     * **/
    public static void onCreate(Activity activity, Bundle requestBundle) {
        mActivity = activity;

        // The flag becomes true only after a report succeeds, so false here marks an install that
        // has not yet been reported.
        boolean firstRun = ApplicationPrefUtils.getBoolean(activity.getApplicationContext(), ADPlugin.FIRST_RUN_FLAG, false);
        if (!firstRun) {
            //第一次启动
            UserInformation.getInstance().setFirstRunFlag(1);
        } else {
            UserInformation.getInstance().setFirstRunFlag(0);
        }

        // The report starts whatever the flag value is; the flag only decides what setFirstRunFlag
        // records.
        startGMTracker(activity, requestBundle, 1);
    }


    /**
     * 上传注册信息</br>
     * 规则：</br>
     * 1.注册结果（上传一次）</br>
     * 2.失败需要重试 最多三次<br>
     */
    private static void startGMTracker(final Activity activity, final Bundle requestBundle,
                                       final int requestCount) {
        // Counting starts at 1, so attempts 1, 2 and 3 are sent; after three failures the count
        // reaches 4 and the chain stops here.
        if (requestCount > 3) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The advertising id lookup runs off the handler's thread and is skipped once an
                // id is cached.
                if (StringVerifyUtil.isEmpty(SDKInformation.getInstance().getGpid())) {
                    String gpid = CommonUtils.getGoogleAdvertisingId(activity);
                    SDKInformation.getInstance().setGpid(activity,gpid);
                }

                Message message = Message.obtain();
                message.what = REPORT_INSTALL_INFO;
                message.arg1 = requestCount;
                message.obj = requestBundle;
                // Hands the work back to the Handler, so the request is issued from that thread.
                mHandler.sendMessage(message);
            }
        });

        thread.start();
    }

    private static void report(final Activity activity, final Bundle requestBundle,
                                   final int requestCount) {
        // Takes the endpoint from the bundle; all other entries in the bundle become the request
        // parameters.
        String url = requestBundle.getString("url");
        // 复制一份请求参数，保留原始数据中的 url 以便重试
        Bundle params = new Bundle(requestBundle);
        params.remove("url");

        RequestEntity requestEntity = new RequestEntity(params);

        DoRequestUtil.getInstance().doPostRequest(activity, url, requestEntity, false, new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject jsonData) {
                // optInt returns 0 when result is missing or not numeric, so such replies count as
                // failures and trigger a retry.
                int result = jsonData.optInt("result");
                if (result == 1) {
                    //将本地标识改为已经上传过安装信息
                    ApplicationPrefUtils.setBoolean(activity, ADPlugin.FIRST_RUN_FLAG, true);
                } else {
                    // The retry reuses the original bundle, which still contains url.
                    startGMTracker(activity, requestBundle, requestCount + 1);
                }
            }

            @Override
            public void callbackError(String errorMsg) {
                startGMTracker(activity, requestBundle, requestCount + 1);
            }
        });
    }
}
