package com.scwang.smartrefresh.layout.k;

import com.scwang.smartrefresh.layout.e.i_2;

/**
 * Stands in for SmartRefreshLayout 1.x's refresh-and-load-more listener
 * (com.scwang.smartrefresh.layout, here under the short name the callers use).
 */
public interface e_2 {
   /** The list was pulled down: reload it. */
   void a(i_2 refreshLayout);

   /** The list reached its end: load the next page. */
   void b(i_2 refreshLayout);
}
