/*
 * Runnable that builds the libGDX Android view with immersive mode enabled and adds it to the
 * launcher's layout container found by id.
 */
package com.renriza.monstertruck;

import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zjyd.cqsc.m4399.R;

final class AndroidLauncherSetupTask implements Runnable {

	private AndroidLauncher launcher;

	AndroidLauncherSetupTask(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Immersive mode must be set before initializeForView reads this configuration.
		config.useImmersiveMode = true;
		((ViewGroup) launcher.findViewById(R.id.app)).addView(launcher.initializeForView(launcher.listener, config));
	}
}
