// Stand-in for the outside library Banner (com.youth.banner); not the original code.
package com.youth.banner;

/**
 * Styles for {@link Banner#setBannerStyle(int)}.
 */
public final class BannerConfig {

    /** A row of dots at the bottom, the current picture's dot filled. */
    public static final int CIRCLE_INDICATOR = 1;

    private BannerConfig() {
    }
}
