package com.lanrato.riversdk.core.purchase.presenter;

import com.lanrato.riversdk.core.view.ActivityLifecycle;

/**
 * The logic behind a purchase screen. The screen forwards its lifecycle here.
 */
public class BasePurchasePresenter implements ActivityLifecycle {
}
