/*
 * Stand-in for a click listener of the Mintegral ad SDK (not on these registries): it drops a
 * second click that follows the last one within 500 ms, and hands the others to onNoDoubleClick.
 */
package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class a implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onNoDoubleClick(view);
    }

    protected abstract void onNoDoubleClick(View view);
}
