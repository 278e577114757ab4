package app.binding;

import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an image button and a list, both final and set once.
 */
public final class ImageButtonRecyclerBinding implements f2.a_2 {
  public final ImageButton imageButton;

  public final RecyclerView recyclerView;

  public ImageButtonRecyclerBinding(ImageButton imageButton, RecyclerView recyclerView) {
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
  }
}
