/*
 * Reports a typed result, a failure with a code and message, or a cancel.
 */
package com.privolin.common.listener;

public interface GuestBindCallback<T> {
    void onCallback(T result);
    void onFailed(int code, String message);
    void onCancel();
}
