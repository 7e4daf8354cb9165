package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stands in for SmartRefreshLayout 1.x's refresh-and-load-more listener
 * (com.scwang.smartrefresh.layout).
 */
public interface OnRefreshLoadMoreListener {
   /** The list was pulled down: reload it. */
   void onRefresh(RefreshLayout refreshLayout);

   /** The list reached its end: load the next page. */
   void onLoadMore(RefreshLayout refreshLayout);
}
