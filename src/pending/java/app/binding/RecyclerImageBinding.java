/*
 * Holds a list and an image view set once by the constructor, which takes the list first. The root
 * is derived from the image view's parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerImageBinding implements ViewBinding {
  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public RecyclerImageBinding(RecyclerView recyclerView, ImageView imageView) {
    this.recyclerView = recyclerView;
    this.imageView = imageView;
  }

  /** The layout that holds the bound views. */
  @Override
  public View getRoot() {
    return (View) imageView.getParent();
  }
}
