package com.lanrato.riversdk.permission;

import android.content.pm.PackageManager;

import com.lanrato.riversdk.utils.Utils;

public class PermissionUtils {
    /**
     * True when every given permission is granted to the app that Utils.init was given.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (Utils.getApp().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
