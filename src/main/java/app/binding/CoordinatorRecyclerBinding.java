package app.binding;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The constructor takes the list before the coordinator layout, the reverse of the field order.
 */
public final class CoordinatorRecyclerBinding implements ViewBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  public CoordinatorRecyclerBinding(RecyclerView recyclerView,
      CoordinatorLayout coordinatorLayout) {
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return coordinatorLayout;
  }
}
