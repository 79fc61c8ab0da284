/*
 * The answer to a network request: the parsed data on success, or a message describing the error.
 */
package com.lanrato.riversdk.core.callback;

public interface NetCallback<T> {
    void callbackSuccess(T data);

    void callbackError(String errorMsg);
}
