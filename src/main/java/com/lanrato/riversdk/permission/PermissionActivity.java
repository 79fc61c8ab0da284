/*
 * Runs one permission request on its own screen. start parks the group, the listeners and the
 * permissions in static fields and launches the activity. onCreate may show the rationale dialog
 * first, and ask then either opens the write-settings screen or puts a runtime request. The answer
 * comes back in onActivityResult or onRequestPermissionsResult, which finish the activity before
 * telling a listener; a refusal first shows a denial dialog whose buttons finish and report. start
 * must run before each launch, since onCreate reads what it stored.
 */
package com.lanrato.riversdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.lanrato.riversdk.utils.Utils;

/**
 * A see-through activity that puts one PermissionHelper request to the system and receives the
 * answer itself, so the activity that asked needs to forward nothing. The texts of its dialogs
 * come from PermissionLang for the request's permission group.
 */
public class PermissionActivity extends Activity {
    private static final String TAG = "PermissionActivity";
    /**
     * One code serves both the runtime request and the settings screen. A runtime answer with any
     * other code is ignored, and a settings return with any other code reports nothing.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * The request handed over by start; one runs at a time.
     */
    private static String sGroup;
    private static boolean sShowRationale;
    private static PermissionHelper.OnPermissionGrantedListener sGranted;
    /**
     * Null for write-settings requests, which only come back through onActivityResult and so never
     * call it.
     */
    private static PermissionHelper.OnPermissionDeniedListener sDenied;
    private static String[] sPermissions;

    /**
     * Texts for sGroup, looked up once in onCreate and read by every dialog this activity shows.
     */
    private PermissionLang mLang;

    static void start(String group, boolean showRationale, PermissionHelper.OnPermissionGrantedListener granted,
                      PermissionHelper.OnPermissionDeniedListener denied, String... permissions) {
        sGroup = group;
        sShowRationale = showRationale;
        sGranted = granted;
        sDenied = denied;
        sPermissions = permissions;
        Context app = Utils.getApp();
        // The application context is not an activity, so the new-task flag is needed to start an
        // activity from it.
        app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLang = PermissionLang.getInstance(this, sGroup);
        // The rationale dialog has one button and cannot be cancelled, so the system is asked only
        // after the player presses it.
        if (sShowRationale) {
            dialog(mLang.getRationaleMsg(), mLang.getPermissionRequestText(), new Runnable() {
                @Override
                public void run() {
                    ask();
                }
            }, null, null).show();
        } else {
            ask();
        }
    }

    private void ask() {
        // Write-settings is not granted through the runtime prompt. The player switches it on in a
        // system screen for this package, and the return lands in onActivityResult.
        if (Manifest.permission.WRITE_SETTINGS.equals(sGroup)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())), REQUEST_CODE);
        } else {
            requestPermissions(sPermissions, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity closes whatever the answer. granted hears only when this request's code
        // comes back and the setting is now allowed; otherwise nothing is reported.
        finish();
        if (requestCode == REQUEST_CODE && Settings.System.canWrite(this)) {
            sGranted.onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean neverAskAgain = false;
        // An empty result, as when the request is interrupted, starts out as not granted, so it
        // goes to the denial dialog.
        boolean allGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // One denied permission whose rationale the system would no longer show marks the
                // whole request as never-ask-again. For storage, a denied read with no rationale
                // sets it even if write would still be asked.
                neverAskAgain |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        Log.d(TAG, "granted " + allGranted + ", never ask again " + neverAskAgain);
        if (allGranted) {
            finish();
            sGranted.onPermissionGranted();
            return;
        }
        final boolean never = neverAskAgain;
        Runnable denied = new Runnable() {
            @Override
            public void run() {
                finish();
                sDenied.onPermissionDenied(never);
            }
        };
        // Offered only for never-ask-again, when the app's system details page is left as the
        // place to grant it. It still reports the denial after opening that page.
        Runnable settings = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
                finish();
                sDenied.onPermissionDenied(never);
            }
        };
        // A plain denial shows the denied text with one confirm button. Never-ask-again shows the
        // forever text plus a settings button.
        dialog(never ? mLang.getDeniedForeverMsg() : mLang.getDeniedMsg(), mLang.getConfirmText(), denied,
                never ? mLang.getSettingText() : null, settings).show();
    }

    /**
     * A dialog under PermissionLang's title that runs the action of the button pressed; the
     * second button is left out when its text is null.
     */
    private AlertDialog dialog(String message, String positive, final Runnable positiveAction,
                               String neutral, final Runnable neutralAction) {
        // Not cancelable, so back or a tap outside cannot close it; it closes only through one of
        // its buttons, whose action then runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(mLang.getTitleText())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveAction.run();
                    }
                });
        if (neutral != null) {
            builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    neutralAction.run();
                }
            });
        }
        return builder.create();
    }
}
