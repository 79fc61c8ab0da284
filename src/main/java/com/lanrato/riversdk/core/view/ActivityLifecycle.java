package com.lanrato.riversdk.core.view;

import android.app.Activity;
import android.content.Intent;

/**
 * The host activity's lifecycle, as the SDK's screens and their presenters receive it; each call
 * does nothing unless overridden.
 */
public interface ActivityLifecycle {
    default void onCreate(Activity activity) {
    }

    default void onStart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }

    default void onRestart(Activity activity) {
    }

    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    default void onBackPressed() {
    }
}
