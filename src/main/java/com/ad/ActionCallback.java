package com.ad;

/**
 * The outcome of an action the game asks of the platform (GameCallback.onEvent).
 */
public interface ActionCallback {
    void onSuccess();

    void onFailure();
}
