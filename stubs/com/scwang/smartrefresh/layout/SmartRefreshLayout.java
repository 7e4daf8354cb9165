package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout); its switches keep the
 * short member names the callers use. It wraps one RecyclerView child: pulling down refreshes
 * (AndroidX SwipeRefreshLayout does the pull), and scrolling the list to its end loads more.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
   private OnRefreshLoadMoreListener listener;
   private boolean loadMoreEnabled = true;
   private boolean autoLoadMore = true;
   private boolean loadingMore;

   private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView list, int dx, int dy) {
         // At the end of a list that has been scrolled (a list shorter than the view never loads more).
         if(listener != null && loadMoreEnabled && autoLoadMore && !loadingMore && !isRefreshing()
               && !list.canScrollVertically(1) && list.canScrollVertically(-1)) {
            loadingMore = true;
            listener.onLoadMore(SmartRefreshLayout.this);
         }
      }
   };

   public SmartRefreshLayout(Context context) {
      this(context, null);
   }

   public SmartRefreshLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOnRefreshListener(() -> {
         if(listener != null) {
            listener.onRefresh(this);
         } else {
            // With no listener the spinner stops at once; SmartRefreshLayout itself ends such a
            // refresh after three seconds.
            setRefreshing(false);
         }
      });
   }

   @Override
   public void onViewAdded(View child) {
      super.onViewAdded(child);
      if(child instanceof RecyclerView) {
         ((RecyclerView) child).addOnScrollListener(endWatcher);
      }
   }

   /** Pull-to-refresh on or off. */
   public void g(boolean enabled) {
      setEnabled(enabled);
   }

   /** Loading more at the end of the list on or off. */
   public void f(boolean enabled) {
      loadMoreEnabled = enabled;
   }

   /** Loading more as soon as the end is reached (there is no pull-up footer here, so it needs this too). */
   public void c(boolean enabled) {
      autoLoadMore = enabled;
   }

   /** The over-scroll bounce, which the callers turn off; SwipeRefreshLayout has none to turn. */
   public void e(boolean enabled) {
   }

   public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
      this.listener = listener;
   }

   @Override
   public void finishLoadMore(boolean success) {
      loadingMore = false;
   }

   @Override
   public void finishRefresh(boolean success) {
      setRefreshing(false);
   }
}
