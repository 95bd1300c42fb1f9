package com.teltefen.yuechu.materialrecoverb.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a tap coming less than a second after the last one it accepted, so
 * a double tap does not run an action twice.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * Only accepted taps restart this window; ignored taps do not push it further out.
     */
    private static final long MIN_CLICK_DELAY_MS = 1000;

    /**
     * Starts one delay in the past so the first tap always counts, however soon after boot.
     */
    private long mLastClickTime = -MIN_CLICK_DELAY_MS;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // e.g. accepted at 5000 ms, a tap at 5600 is ignored and one at 6000 runs.
        if (now - mLastClickTime >= MIN_CLICK_DELAY_MS) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }
}
