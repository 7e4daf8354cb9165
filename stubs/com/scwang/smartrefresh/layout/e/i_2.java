package com.scwang.smartrefresh.layout.e;

/**
 * Stands in for SmartRefreshLayout 1.x's refresh layout interface (com.scwang.smartrefresh.layout,
 * here under the short name the callers use): the finishers the listeners call.
 */
public interface i_2 {
   /** Ends a load-more; success tells whether it loaded. */
   void a(boolean success);

   /** Ends a refresh; success tells whether it loaded. */
   void b(boolean success);
}
