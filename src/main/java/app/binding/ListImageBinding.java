package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The constructor takes the list before the image, the reverse of the field order.
 */
public final class ListImageBinding implements ViewBinding {
  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public ListImageBinding(RecyclerView recyclerView, ImageView imageView) {
    this.recyclerView = recyclerView;
    this.imageView = imageView;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) imageView.getParent();
  }
}
