package com.lanrato.riversdk.core.resupply.callback;

/**
 * A resupply outcome, or the player's choice to contact customer service after it failed.
 */
public interface OnContactServiceAction extends ResupplyCallback {
    void onContactService();
}
