/*
 * Three-way result callback that DataStore stores for its login, bind, image-Uri and billing
 * flows.
 */
package com.privolin.common.listener;

public interface TTCallback<T> {
    void onCancel();
    void onSuccess(T result);
    void onFailure(int code,String message);
}
