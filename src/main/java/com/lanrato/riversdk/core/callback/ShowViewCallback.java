package com.lanrato.riversdk.core.callback;

/**
 * Handed in with the SDK's view calls (user center, FAQ, notice).
 */
public interface ShowViewCallback {
}
