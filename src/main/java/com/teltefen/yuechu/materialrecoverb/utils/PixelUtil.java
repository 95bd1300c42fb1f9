/*
 * Converts dp to whole pixels.
 */
package com.teltefen.yuechu.materialrecoverb.utils;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public final class PixelUtil {

    private PixelUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * density + 0.5f);
    }
}
