/*
 * Reports a bind outcome: onSuccess with no payload, or onFailed with a message.
 */
package com.privolin.common.listener;

public interface BindResponseListener {
    void onSuccess();
    void onFailed(String message);
}
