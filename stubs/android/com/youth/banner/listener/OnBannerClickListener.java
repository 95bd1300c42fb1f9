// Stand-in for the outside library Banner (com.youth.banner); not the original code.
package com.youth.banner.listener;

/**
 * Called when the picture on show is tapped.
 */
public interface OnBannerClickListener {

    /** @param position the picture's place in the list, counted from 1 */
    void OnBannerClick(int position);
}
