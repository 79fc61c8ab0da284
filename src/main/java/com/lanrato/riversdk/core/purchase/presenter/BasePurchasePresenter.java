package com.lanrato.riversdk.core.purchase.presenter;

import android.app.Activity;
import android.content.Intent;

/**
 * The logic behind a purchase screen. The screen forwards its lifecycle here; each call does
 * nothing unless a presenter overrides it.
 */
public class BasePurchasePresenter {
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }
}
