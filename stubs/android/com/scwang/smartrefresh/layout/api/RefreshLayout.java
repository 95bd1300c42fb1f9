// Stand-in for the outside library SmartRefreshLayout (com.scwang.smartrefresh); not the original code.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh layout offers to its listeners and screens: closing the two gestures and
 * switching the list's over-scroll drag.
 */
public interface RefreshLayout {

    /** Hides the refresh spinner. */
    RefreshLayout finishRefresh();

    /** Ends a load-more, so the next one can start. */
    RefreshLayout finishLoadmore();

    /** Lets the list drag past its ends (with the edge glow) or not. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);
}
