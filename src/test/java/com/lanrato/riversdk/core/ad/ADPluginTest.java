/*
 * Checks ADPlugin. initAdSdk rejects a null or empty config and a null request or one without a
 * url. It then passes the configured ids to ADManager.init, and getApps returns ADManager's
 * AppsFlyer id. Lifecycle calls go on to ADManager and AppEventsLogger, and onCreate reports the
 * install to the request's url until FIRST_RUN_FLAG is stored. Results are read from the
 * Robolectric log by tag; config reads its arguments as key, value pairs, and request builds the
 * url and gameCode bundle that SDKTrackerManagerTest also uses.
 */
package com.lanrato.riversdk.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ad.sdk.ADManager;
import com.gm99.tgsw.TestSupport;
import com.lanrato.riversdk.common.utils.ApplicationPrefUtils;
import com.lanrato.riversdk.core.model.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ADPluginTest {
    private static DataMap config(String... keyValues) {
        DataMap map = new DataMap();
        // Steps by two, taking each even index as a key and the next one as its value; with an odd
        // count the last key has no value and the array index goes out of bounds.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Bundle request(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("gameCode", "tgsw");
        return bundle;
    }

    @Test
    public void initNeedsAConfigAndARequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ADPlugin plugin = ADPlugin.getInstance();
        assertThrows(IllegalArgumentException.class, () -> plugin.initAdSdk(activity, null, request("u")));
        assertThrows(IllegalArgumentException.class, () -> plugin.initAdSdk(activity, new DataMap(), request("u")));
        assertThrows(IllegalArgumentException.class, () -> plugin.initAdSdk(activity, config("APPFLYER_KEY", "k"), null));
        assertThrows(IllegalArgumentException.class, () -> plugin.initAdSdk(activity, config("APPFLYER_KEY", "k"), new Bundle()));

        // With only FACEBOOK_APP_ID set, the logged config has no AdWords ids and no AppsFlyer
        // key, so getApps returns null.
        plugin.initAdSdk(activity, config("FACEBOOK_APP_ID", "fb1"), request("u"));
        assertEquals("init adWords=null/null/null appsFlyer=null", last("ADManager"));
        assertNull(plugin.getApps());
    }

    private static String last(String tag) {
        List<String> logs = TestSupport.logs(tag);
        // Returns the newest message under the tag; if nothing was logged, the index is -1 and get
        // throws.
        return logs.get(logs.size() - 1);
    }

    @Test
    public void theAdSdksFollowTheActivityAndOnCreateReportsTheInstall() throws Exception {
        // The server answers every request with result 1, which the install report treats as
        // confirmed, so one request is enough.
        try (TestSupport.Server server = new TestSupport.Server(200, "{\"result\":1}")) {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
            Activity activity = controller.get();
            ADPlugin plugin = ADPlugin.getInstance();
            plugin.initAdSdk(activity, config("ADWORDS_APP_ID", "aw1", "ADWORDS_APP_INSTALL_LABEL", "install",
                    "APPFLYER_KEY", "afkey", "FACEBOOK_APP_ID", "fb1"), request(server.url()));
            assertEquals("init adWords=aw1/install/null appsFlyer=afkey", last("ADManager"));
            assertNotNull(plugin.getApps());
            // getApps hands back the same id that ADManager keeps for this install.
            assertEquals(ADManager.getInstance().getAppsFlyerUniqueId(activity), plugin.getApps());

            // Clears the init line so that only the lifecycle lines below are compared.
            ShadowLog.clear();
            plugin.onCreate(activity);
            plugin.onStart(activity);
            plugin.onResume(activity);
            plugin.onPause(activity);
            plugin.onStop(activity);
            plugin.onDestroy(activity);
            assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), TestSupport.logs("ADManager"));
            // Of the six lifecycle calls, only two reach AppEventsLogger: activateApp with the
            // Facebook app id, then deactivateApp.
            assertEquals(List.of("activateApp fb1", "deactivateApp"), TestSupport.logs("AppEventsLogger"));

            // The report finishes asynchronously and the flag is stored only once the server
            // confirms it, so the test waits for the flag before it reads the recorded request.
            TestSupport.idleUntil(() -> ApplicationPrefUtils.getBoolean(activity, ADPlugin.FIRST_RUN_FLAG, false));
            Map<String, String> sent = server.requests.get(0);
            assertEquals("tgsw", sent.get("gameCode"));
        }
    }
}
