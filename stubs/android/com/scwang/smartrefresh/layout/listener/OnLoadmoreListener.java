// Stand-in for the outside library SmartRefreshLayout (com.scwang.smartrefresh); not the original code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user scrolls the list to its end and asks for more.
 */
public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
