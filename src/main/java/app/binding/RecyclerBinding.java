package app.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one list view, set once by the constructor.
 */
public final class RecyclerBinding implements ViewBinding {
  public final RecyclerView recyclerView;

  public RecyclerBinding(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) recyclerView.getParent();
  }
}
