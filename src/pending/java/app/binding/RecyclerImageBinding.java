package app.binding;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor takes the list before the image, the reverse of the field order.
 */
public final class RecyclerImageBinding implements f2.a_2 {
  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public RecyclerImageBinding(RecyclerView recyclerView, ImageView imageView) {
    this.recyclerView = recyclerView;
    this.imageView = imageView;
  }
}
