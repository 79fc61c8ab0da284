package com.lanrato.riversdk.common.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * The id of the app's string resource with this name, 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
