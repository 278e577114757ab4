/*
 * Holds an error view, a content layout, a list and a swipe-to-refresh layout, all set once by the
 * constructor; there is no bind method.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cylavel.mfm.ui.EmptyView;

public final class RefreshListBinding implements ViewBinding {
  public final EmptyView errorView;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public RefreshListBinding(EmptyView errorView, LinearLayout contentLayout,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    // Returns the refresh layout itself rather than a parent, so the root is never null as long as
    // refreshLayout was passed in non-null.
    return refreshLayout;
  }
}
