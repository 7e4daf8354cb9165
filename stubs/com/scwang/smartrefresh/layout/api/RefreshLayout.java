package com.scwang.smartrefresh.layout.api;

/**
 * Stands in for SmartRefreshLayout 1.x's refresh layout interface (com.scwang.smartrefresh.layout):
 * the finishers the listeners call.
 */
public interface RefreshLayout {
   /** Ends a load-more; success tells whether it loaded. */
   void finishLoadMore(boolean success);

   /** Ends a refresh; success tells whether it loaded. */
   void finishRefresh(boolean success);
}
