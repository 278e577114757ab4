package app.binding;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an image on each side of a list; all three are final.
 */
public final class ImageListBinding implements f2.a_2 {
  public final ImageView leadingImage;

  public final RecyclerView recyclerView;

  public final ImageView trailingImage;

  public ImageListBinding(ImageView leadingImage, RecyclerView recyclerView,
      ImageView trailingImage) {
    this.leadingImage = leadingImage;
    this.recyclerView = recyclerView;
    this.trailingImage = trailingImage;
  }
}
