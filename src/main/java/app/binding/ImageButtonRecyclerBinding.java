package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an image button and a list, both final and set once.
 */
public final class ImageButtonRecyclerBinding implements ViewBinding {
  public final ImageButton imageButton;

  public final RecyclerView recyclerView;

  public ImageButtonRecyclerBinding(ImageButton imageButton, RecyclerView recyclerView) {
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) imageButton.getParent();
  }
}
