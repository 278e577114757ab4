package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an image on each side of a list; all three are final.
 */
public final class ImageListBinding implements ViewBinding {
  public final ImageView leadingImage;

  public final RecyclerView recyclerView;

  public final ImageView trailingImage;

  public ImageListBinding(ImageView leadingImage, RecyclerView recyclerView,
      ImageView trailingImage) {
    this.leadingImage = leadingImage;
    this.recyclerView = recyclerView;
    this.trailingImage = trailingImage;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) leadingImage.getParent();
  }
}
