/*
 * Callback wrapper that relays success and failure to a delegate, ignoring both when the delegate
 * is null; the launcher argument is not kept.
 */
package com.renriza.monstertruck;

import com.ad.ActionCallback;

final class ForwardingCallback implements ActionCallback {

	private ActionCallback delegate;

	ForwardingCallback(AndroidLauncher launcher, ActionCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onFailure() {
		if (delegate != null) {
			delegate.onFailure();
		}
	}

	@Override
	public final void onSuccess() {
		if (delegate != null) {
			delegate.onSuccess();
		}
	}
}
