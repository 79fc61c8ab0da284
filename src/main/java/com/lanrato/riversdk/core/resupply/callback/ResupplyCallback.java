package com.lanrato.riversdk.core.resupply.callback;

/**
 * The outcome of resupplying an order.
 */
public interface ResupplyCallback {
    void onResupplySuccess();

    void onResupplyFailure();

    void onResupplyCancel();
}
