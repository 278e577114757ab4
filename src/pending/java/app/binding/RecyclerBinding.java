package app.binding;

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
}
