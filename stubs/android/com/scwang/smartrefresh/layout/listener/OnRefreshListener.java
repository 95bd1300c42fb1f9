// Stand-in for the outside library SmartRefreshLayout (com.scwang.smartrefresh); not the original code.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the list down to refresh it.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
