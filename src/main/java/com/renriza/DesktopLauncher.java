package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window. There is no billing on the desktop: purchases answer
 * unpaid; the exit request is granted as on Android.
 */
public final class DesktopLauncher implements GameCallback {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Monster Truck");
        config.setWindowedMode(960, 720);
        new Lwjgl3Application(new RacingGame(new DesktopLauncher()), config);
    }

    @Override
    public final void onMessage(String message) {
        Gdx.app.log("Game", message);
    }

    @Override
    public final void onEvent(int what, ActionCallback callback) {
        switch (what) {
            case 22:
            case 23:
                callback.onFailure();
                break;
            case 24:
                callback.onSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(String error) {
        Gdx.app.error("Game", error);
    }
}
