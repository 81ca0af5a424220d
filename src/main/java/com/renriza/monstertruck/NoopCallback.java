/*
 * Callback whose success and failure handlers do nothing; the launcher argument is unused.
 */
package com.renriza.monstertruck;

import com.ad.ActionCallback;

final class NoopCallback implements ActionCallback {

	NoopCallback(AndroidLauncher launcher) {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess() {
	}
}
