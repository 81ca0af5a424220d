package com.renriza.monstertruck;

import com.ad.ActionCallback;

/**
 * Passes both callbacks to delegate, and a null delegate makes them no-ops.
 */
final class ForwardingCallback implements ActionCallback {

	private ActionCallback delegate;

	ForwardingCallback(AndroidLauncher launcher, ActionCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onIgnored() {
		if (delegate != null) {
			delegate.onIgnored();
		}
	}

	@Override
	public final void refreshScore() {
		if (delegate != null) {
			delegate.refreshScore();
		}
	}
}
