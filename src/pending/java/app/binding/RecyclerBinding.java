package app.binding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one list view, set once by the constructor.
 */
public final class RecyclerBinding implements f2.a_2 {
  public final RecyclerView recyclerView;

  public RecyclerBinding(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
