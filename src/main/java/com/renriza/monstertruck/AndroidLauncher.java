package com.renriza.monstertruck;

import android.os.Bundle;
import android.util.Log;

import com.ad.ActionCallback;
import com.ad.AdManager;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.renriza.GameCallback;
import com.renriza.RacingGame;
import com.zjyd.cqsc.m4399.R;

/**
 * The Android start: the game in the app container, with the platform callbacks going to AdManager.
 */
public final class AndroidLauncher extends AndroidApplication implements GameCallback {

	ApplicationListener listener;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdManager.getInstance().init(this);
		listener = new RacingGame(this);
		runOnUiThread(new AndroidLauncherSetupTask(this));
	}

	@Override
	protected final void onDestroy() {
		// The SDK shuts down with the activity; nothing waits for its answer.
		AdManager.getInstance().onPurchase(24, new NoopCallback(this));
		super.onDestroy();
	}

	@Override
	public final void onMessage(String message) {
		Log.i("AndroidLauncher", message);
	}

	@Override
	public final void onEvent(int what, ActionCallback callback) {
		AdManager.getInstance().onPurchase(what, new ForwardingCallback(this, callback));
	}

	@Override
	public final void onError(String error) {
		AdManager.getInstance().showToast(error);
	}
}
