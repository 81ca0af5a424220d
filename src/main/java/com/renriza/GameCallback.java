/*
 * Host callbacks for messages, errors and numbered events that carry an ActionCallback for the
 * result.
 */
package com.renriza;

import com.ad.ActionCallback;

public interface GameCallback {
    void onMessage(final String message);
    void onEvent(int what, ActionCallback callback);
    void onError(final String error);
}
