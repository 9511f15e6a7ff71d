/*
 * Receives the outcome of a Facebook share: a Sharer.Result, a cancel, or a FacebookException.
 */
package com.privolin.common.listener;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public interface FbShareListener {
    void onSuccess(Sharer.Result result);
    void onCancel();
    void onError(FacebookException error);
}
