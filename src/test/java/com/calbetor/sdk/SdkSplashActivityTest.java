/*
 * Drives SdkSplashActivity through launches under Robolectric. With storage granted and the main
 * expansion file present, it starts UnityPlayerActivity once; without the file, it shows the
 * damaged toast. A storage request answered through PermissionActivity either starts the game or,
 * when refused for good, leaves the splash asking nothing more.
 */
package com.calbetor.sdk;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.calbetor.tgsw.UnityPlayerActivity;
import com.gm99.tgsw.TestSupport;
import com.lanrato.riversdk.permission.PermissionActivity;
import com.lanrato.riversdk.permission.PermissionLang;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkSplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The splash's static flags and its activity reference live on from one test to the next
        // in the same process, so each test starts with them cleared.
        for (String flag : new String[] {"m_bEnteredGame", "m_IsCorrupted", "sdDenied"}) {
            TestSupport.setStatic(SdkSplashActivity.class, flag, false);
        }
        TestSupport.setStatic(SdkSplashActivity.class, "mActivity", null);
        // External storage reads as mounted, so the expansion-file path below can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void putMainObb() throws Exception {
        // The path is the package's expansion directory, with the main file named
        // main.1.<package>.obb. mkdirs returns false when the directory already exists, hence the
        // second check.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.gm99.tgsw");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // createNewFile is false for a file that is already there, so this fails if an earlier
        // test left one behind.
        assertTrue(new File(dir, "main.1.com.gm99.tgsw.obb").createNewFile());
    }

    private ActivityController<SdkSplashActivity> launch() {
        // The package's launcher intent, so the splash is started the way the home screen would
        // start it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SdkSplashActivity.class, launcher).setup();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchStartsTheGameOnceThenFinishes() throws Exception {
        putMainObb();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ActivityController<SdkSplashActivity> first = launch();
        SdkSplashActivity splash = first.get();

        // The game starts exactly once during setup. The splash stays open until three seconds of
        // main-looper time have passed.
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());

        // A second launch while the first splash is not yet destroyed finishes at once and starts
        // nothing.
        assertTrue(launch().get().isFinishing());
        assertNull(nextStarted());

        // Leaving the game and launching again in the same process starts it again.
        first.destroy();
        assertFalse(launch().get().isFinishing());
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted());
    }

    @Test
    public void missingObbShowsTheDamagedToastAndStartsNothing() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        launch();
        assertEquals("遊戲已損壞，請重新下載", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Runs the storage request the splash started, answering the system's question with result. */
    private PermissionActivity answerStorageRequest(int result) {
        PermissionActivity asker = TestSupport.confirmPermissionRationale(Manifest.permission_group.STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        // Taken off the queue so that the callers' nextStarted sees only what the answer leads to.
        shadowOf(app).getNextStartedActivity(); // the system's permission prompt
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        // The app-level grant is set as well, so later checkSelfPermission calls agree with the
        // answer handed in.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(asked);
        }
        asker.onRequestPermissionsResult(request.requestCode, asked, results);
        return asker;
    }

    @Test
    public void grantingStorageStartsTheGame() throws Exception {
        putMainObb();
        launch();
        answerStorageRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(UnityPlayerActivity.class.getName(), nextStarted());
    }

    @Test
    public void neverAskAgainStartsNothingAndAsksNoMore() throws Exception {
        putMainObb();
        ActivityController<SdkSplashActivity> splash = launch();
        answerStorageRequest(PackageManager.PERMISSION_DENIED);
        // With no rationale to show after the denial, the asker treats it as never-ask-again and
        // shows the forever text.
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PermissionLang.getInstance(app, Manifest.permission_group.STORAGE).getDeniedForeverMsg(),
                shadowOf(denied).getMessage().toString());
        // The confirm button finishes the asker and reports the refusal to the splash.
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // A full pause-to-resume cycle of the splash must neither ask again nor start the game.
        splash.pause().stop().restart().start().resume();
        assertNull(nextStarted());
    }
}
