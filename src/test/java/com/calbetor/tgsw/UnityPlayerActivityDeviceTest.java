/*
 * Checks UnityPlayerActivity's device and channel queries, its OPPO reward toast and the
 * MyReceiver declared in the manifest, under Robolectric. setUp uses TestSupport.startGame, which
 * clears SdkManager's static instance before building the activity, so each test gets a new game
 * activity created as the app creates it. The tests write statics (Build.SERIAL,
 * mIsFromGameCenter, mIsNotified, mInstance) and the package's metaData. Each of these must be set
 * before the call that reads it.
 */
package com.calbetor.tgsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.gm99.tgsw.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityDeviceTest {
    private Application app;
    private UnityPlayerActivity game;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        game = TestSupport.startGame();
    }

    @Test
    public void deviceCallsAnswerFromTheDeviceAndTheManifest() throws Exception {
        // Build.SERIAL is a static final field, so it is set by reflection; GetDeviceId and getSn
        // are both expected to return it.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN-0042");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
        // The MAC address is read from the WifiManager's connection info, so the shadowed manager
        // is given a WifiInfo that carries the test address.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        assertEquals("SN-0042", game.GetDeviceId());
        assertEquals("SN-0042", game.getSn());
        assertEquals("02:1a:2b:3c:4d:5e", game.getMacAddr());
        assertEquals(1, game.getVersionCode());
        assertEquals("1.0", game.getVersionName());
        assertFalse(game.isYSDKChannel());
        // This changes the metaData of the installed PackageInfo while the activity runs; the
        // assertion below shows that isYSDKChannel reads the flag again on each call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("IS_YSDK_CHANNEL", 1);
        assertTrue(game.isYSDKChannel());
        // this build's package is one of the two where the domestic SDKs are shut down
        assertTrue(game.isPermanetShutDownGuoNeiSDK());
        assertFalse(game.isYSDKGeneral() || game.isUCChannel() || game.isOppo());
    }

    @Test
    public void oppoRewardTipShowsOnceFromTheGameCenter() throws Exception {
        // While mIsFromGameCenter is false, each call shows the same toast, and both calls count
        // toward the total of 2.
        UnityPlayerActivity.mIsFromGameCenter = false;
        UnityPlayerActivity.ShowOppoRewardTips(game);
        UnityPlayerActivity.ShowOppoRewardTips(game);
        assertEquals("从OPPO游戏中心启动游戏可获得奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        // mIsNotified is reset so the game-center branch starts unnotified; of the two calls below
        // only one adds a toast, taking the count from 2 to 3.
        TestSupport.setStatic(UnityPlayerActivity.class, "mIsNotified", false);
        UnityPlayerActivity.mIsFromGameCenter = true;
        UnityPlayerActivity.ShowOppoRewardTips(game);
        UnityPlayerActivity.ShowOppoRewardTips(game);
        // Restored before the assertions so the static does not carry into other tests.
        UnityPlayerActivity.mIsFromGameCenter = false;
        assertEquals("恭喜你，获得奖励启动礼包！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void myReceiverIsDeclaredAndIgnoresBroadcastsHere() throws Exception {
        Intent broadcast = new Intent(app, MyReceiver.class);
        // Exactly one receiver in the package answers an explicit intent for MyReceiver.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(broadcast, 0).size());
        ShadowLog.clear();
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        // Here, ignoring the broadcast means that nothing was logged once the main looper
        // delivered it.
        assertTrue(ShadowLog.getLogs().isEmpty());

        // A broadcast before the game activity exists, e.g. one that started the process.
        TestSupport.setStatic(UnityPlayerActivity.class, "mInstance", null);
        // Sent with mInstance null; the test passes as long as delivery throws nothing.
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
    }
}
