package app.binding;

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
}
