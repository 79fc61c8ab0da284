/*
 * Runs UnityPlayerActivity from setup to destroy and checks what it wires up: the SDK channel,
 * each named plugin bound to the activity, the player view as content, the battery receiver and
 * the wake lock. It then checks that pause, stop and destroy reach the SDK service and the player,
 * and release the lock and the receiver.
 */
package com.calbetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calbetor.tgsw.BatteryReceiver;
import com.calbetor.tgsw.UnityPlayerActivity;
import com.gm99.tgsw.TestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The plugin names the game registers; each one is expected to get this activity as its
     * context.
     */
    static final String[] PLUGINS = {"voice", "AndroidMemory", "photo", "AndroidSharedWXInfo", "JPush", "brightness"};

    @Before
    public void setUp() throws Exception {
        // Cleared so that creating the activity builds a new manager. The logs are cleared too, so
        // the counts below see only this test.
        TestSupport.setStatic(SdkManager.class, "instance", null);
        ShadowLog.clear();
    }

    private static boolean batteryReceiverRegistered(Application app) {
        // Looks for any registered receiver that is a BatteryReceiver; false after destroy shows
        // it was unregistered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BatteryReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theGameActivityRunsChannelPluginsAndPlayerThroughItsLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity game = controller.get();

        assertTrue(SdkManager.getInstance().currentChannel instanceof RiverChannel);
        for (String name : PLUGINS) {
            assertSame(game, SdkManager.getInstance().getPlugin(name).mContext);
        }
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(1, TestSupport.logs("CrashReport").size());
        assertEquals(List.of("sqSDKInit", "onCreate", "onStart", "onResume"), TestSupport.logs("RiverSDKService"));

        // Charging at level 45 of scale 50 should read as state 1 and 45 * 100 / 50 = 90 percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Lets the broadcast reach the registered receiver before the values are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, game.getBatteryState());
        assertEquals(90, game.getBatteryPercent());

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The back key and the touch are each expected to reach the player as one injected event,
        // giving the count of two checked below.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.pause().stop().destroy();

        assertFalse(lock.isHeld());
        assertFalse(batteryReceiverRegistered(app));
        assertEquals(List.of("sqSDKInit", "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
                TestSupport.logs("RiverSDKService"));
        List<String> player = TestSupport.logs("UnityPlayer");
        // The player log opens with a resume and ends with quit, with a pause in between.
        assertTrue(player.get(0).startsWith("resume"));
        assertEquals("quit", player.get(player.size() - 1));
        assertEquals(2, player.stream().filter(m -> m.startsWith("injectEvent")).count());
        assertTrue(player.contains("pause"));
    }
}
