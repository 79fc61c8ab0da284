package com.lanrato.riversdk.permission;

import android.Manifest;
import android.provider.Settings;

import com.lanrato.riversdk.utils.Utils;

/**
 * Asks the player for a permission group. PermissionActivity puts the question to the system, with
 * dialogs whose texts come from PermissionLang, and hands the answer to the listeners.
 */
public class PermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        /**
         * isNeverAskAgain: the player chose not to be asked again, so a new request shows nothing.
         */
        void onPermissionDenied(boolean isNeverAskAgain);
    }

    /**
     * The game cannot run without storage, so the reason is always explained first.
     */
    public static void requestStorage(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied) {
        request(Manifest.permission_group.STORAGE, true, granted, denied,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * showRationale: explain the reason before the system asks.
     */
    public static void requestMicroPhone(boolean showRationale, OnPermissionGrantedListener granted, OnPermissionDeniedListener denied) {
        request(Manifest.permission_group.MICROPHONE, showRationale, granted, denied, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Opens the system's write-settings screen after the reason; granted hears of it once the
     * player allowed it there.
     */
    public static void requestWriteSetting(OnPermissionGrantedListener granted) {
        if (Settings.System.canWrite(Utils.getApp())) {
            granted.onPermissionGranted();
            return;
        }
        PermissionActivity.start(Manifest.permission.WRITE_SETTINGS, true, granted, null);
    }

    private static void request(String group, boolean showRationale, OnPermissionGrantedListener granted,
                                OnPermissionDeniedListener denied, String... permissions) {
        if (PermissionUtils.isGranted(permissions)) {
            granted.onPermissionGranted();
            return;
        }
        PermissionActivity.start(group, showRationale, granted, denied, permissions);
    }
}
