/*
 * Sets up the advertising and attribution libraries from a config map and relays Activity
 * lifecycle events to them through a lazily created singleton. initAdSdk must run first. It stores
 * the request bundle that onCreate hands to SDKTrackerManager and the config map whose Facebook
 * app id onResume reads. The AppsFlyer unique id is fetched again in initAdSdk, onCreate and
 * onResume, and cached in a static field that getApps returns.
 */
package com.lanrato.riversdk.core.ad;

import android.app.Activity;
import android.os.Bundle;

import com.ad.sdk.ADManager;
import com.ad.sdk.config.ADConfig;
import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.model.DataMap;

public class ADPlugin {
    public static final String TAG = "ADPlugin";
    public static final String FIRST_RUN_FLAG = "FirstRunFlag";
    private DataMap mSdkConfigMap;

    //appsflyer保存id缓存
    private static String mAppsFlyerId;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ADPlugin instance;

    public static ADPlugin getInstance() {
        if (instance == null) {
            synchronized (ADPlugin.class) {
                if (instance == null) {
                    instance = new ADPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Static like the AppsFlyer id, so it is shared process-wide rather than held per instance.
     */
    private static Bundle mRequestBundle;


    /**
     * 如果没有sdk的配置数据集合,或者请求服务器的消息体
     * 直接抛出异常
     */
    public void initAdSdk(Activity parentActivity, DataMap configDataMap, Bundle requestBundle) {
        // An empty map is rejected as well as null, so a config with no entries fails fast instead
        // of initialising nothing.
        if (configDataMap == null || configDataMap.size() == 0) {
            throw new IllegalArgumentException("the sdk config map is null!");
        }

        if (requestBundle == null || requestBundle.size() == 0) {
            throw new IllegalArgumentException("the request bundle is null!");
        }

        mRequestBundle = requestBundle;

        mSdkConfigMap = configDataMap;


        ADConfig adConfig = new ADConfig();
        String adWordsAppId = configDataMap.getStringData("ADWORDS_APP_ID");
        String adWordsAppInstallLabel = configDataMap.getStringData("ADWORDS_APP_INSTALL_LABEL");
        String adWordsAppInstallValue = configDataMap.getStringData("ADWORDS_APP_INSTALL_VALUE");
        // AdWords is enabled only when an app id is present; the label and value are passed along
        // even if they are empty.
        if (!StringVerifyUtil.isEmpty(adWordsAppId)) {
            adConfig.setAdWords(true, adWordsAppId, adWordsAppInstallLabel, adWordsAppInstallValue);
        }

        String appFlyerKey = configDataMap.getStringData("APPFLYER_KEY");
        // AppsFlyer is likewise enabled only when the key is non-empty.
        if (!StringVerifyUtil.isEmpty(appFlyerKey)) {
            adConfig.setAppsFlyer(true, appFlyerKey);
        }

        // Runs before the getInstance call that follows; the lifecycle methods also call
        // getInstance, so they are expected to run after initAdSdk.
        ADManager.init(adConfig);

        //获取 appsFlyerUniqueId
        mAppsFlyerId = ADManager.getInstance().getAppsFlyerUniqueId(parentActivity);

        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
    }

    public void onCreate(Activity activity) {
        ADManager.getInstance().onCreate(activity);
        //获取 appsFlyerUniqueId
        mAppsFlyerId = ADManager.getInstance().getAppsFlyerUniqueId(activity);

        SDKTrackerManager.onCreate(activity, mRequestBundle);


    }

    public void onStart(Activity activity) {
        ADManager.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        ADManager.getInstance().onResume(activity);

        //获取 appsFlyerUniqueId
        mAppsFlyerId = ADManager.getInstance().getAppsFlyerUniqueId(activity);
        // Reads FACEBOOK_APP_ID from the stored config on every resume, which needs initAdSdk to
        // have set mSdkConfigMap.
        AppEventsLogger.activateApp(activity, mSdkConfigMap.getStringData("FACEBOOK_APP_ID"));
    }

    public void onPause(Activity activity) {
        ADManager.getInstance().onPause(activity);
        // Pairs with the activateApp call made in onResume.
        AppEventsLogger.deactivateApp(activity);
    }

    public void onStop(Activity activity) {
        ADManager.getInstance().onStop(activity);
    }


    public void onDestroy(Activity activity) {
        ADManager.getInstance().onDestroy(activity);
    }

    /**
     * 获取记录AppsFlyer的ID的方法
     *
     * @return 获取到的AppsFlyer的ID
     */
    public String getApps() {
        // Returns the last cached value, which is null before the first fetch in initAdSdk,
        // onCreate or onResume.
        return mAppsFlyerId;
    }


}
