/*
 * Starts the game and drives the JPush plugin. Each notification call tested answers false, while
 * copying text to the clipboard and restarting the app work.
 */
package com.calbetor.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.calbetor.sdk.SdkManager;
import com.calbetor.sdk.SdkSplashActivity;
import com.gm99.tgsw.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JPushTest {
    @Test
    public void notificationsAreOffHereWhileClipboardAndRestartWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startGame();
        // Activity starts made while the game came up are dropped, so the next started activity is
        // the one restartApp asks for.
        shadowOf(app).clearNextStartedActivities();
        JPush push = (JPush) SdkManager.getInstance().getPlugin("JPush");

        assertFalse(push.jpushSetDebugMode(true));
        assertFalse(push.addLocalNotification("daily"));
        assertFalse(push.removeLocalNotification("daily"));
        assertFalse(push.removeLocalNotification(1));
        assertFalse(push.clearAllLocalNotification());
        assertFalse(push.requestRegistrationID());
        assertFalse(push.setTags("vip"));

        assertTrue(push.copyTextToClipboard("role 1234"));
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled userInfo and carries the text unchanged.
        assertEquals("userInfo", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("role 1234", clipboard.getPrimaryClip().getItemAt(0).getText());

        // The restart reports 0 and goes back to the splash with CLEAR_TOP, which clears any
        // activities above a splash already in the task.
        assertEquals(0, push.restartApp());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkSplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
