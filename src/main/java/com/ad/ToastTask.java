/*
 * Runnable that AdManager.showToast posts to the UI thread; it shows the text as a short Toast on
 * the manager's Activity.
 */
package com.ad;

import android.widget.Toast;

final class ToastTask implements Runnable {

    private String text;
    private AdManager manager;

    ToastTask(AdManager manager, String text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(manager.activity, text, Toast.LENGTH_SHORT).show();
    }
}
