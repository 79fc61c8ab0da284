/*
 * Checks how SDKTrackerManager.onCreate reports an install to the url in its request bundle. It
 * sends the form again after a result other than 1 or a failed response, stores FIRST_RUN_FLAG
 * once result 1 arrives and stops after three tries. On later launches it sends firstRunFlag 0.
 */
package com.lanrato.riversdk.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gm99.tgsw.TestSupport;
import com.lanrato.riversdk.common.utils.ApplicationPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SDKTrackerManagerTest {
    @Test
    public void theInstallIsReportedUntilTheServerConfirmsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The answers are result 0, then HTTP 500, then result 1, so the third request is the
        // first to be confirmed and exactly three are sent.
        try (TestSupport.Server server = new TestSupport.Server(200, "{\"result\":0}", 500, "", 200, "{\"result\":1}")) {
            SDKTrackerManager.onCreate(activity, ADPluginTest.request(server.url()));
            TestSupport.idleUntil(() -> ApplicationPrefUtils.getBoolean(activity, ADPlugin.FIRST_RUN_FLAG, false));
            assertEquals(3, server.requests.size());
            Map<String, String> sent = server.requests.get(2);
            assertEquals("tgsw", sent.get("gameCode"));
            // The bundle's url is where the form is posted and is not sent as a field, while
            // gameCode is.
            assertFalse(sent.containsKey("url"));
            assertEquals("1", sent.get("firstRunFlag"));
            // Only the shape of gpid is checked: 36 hex digits and dashes.
            assertTrue(sent.get("gpid").matches("[-0-9a-f]{36}"));

            // With the flag stored, another launch sends one more report, this time with
            // firstRunFlag 0.
            SDKTrackerManager.onCreate(activity, ADPluginTest.request(server.url()));
            TestSupport.idleUntil(() -> server.requests.size() == 4);
            assertEquals("0", server.requests.get(3).get("firstRunFlag"));
        }
    }

    @Test
    public void aReportIsTriedThreeTimesAtMost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Every answer carries result 2, so no try is confirmed.
        try (TestSupport.Server server = new TestSupport.Server(200, "{\"result\":2}")) {
            SDKTrackerManager.onCreate(activity, ADPluginTest.request(server.url()));
            TestSupport.idleUntil(() -> server.requests.size() == 3);
            // Waits one more second to see that no fourth request comes, then checks that the flag
            // is still unset.
            long end = System.currentTimeMillis() + 1000;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(3, server.requests.size());
            assertFalse(ApplicationPrefUtils.getBoolean(activity, ADPlugin.FIRST_RUN_FLAG, false));
        }
    }
}
