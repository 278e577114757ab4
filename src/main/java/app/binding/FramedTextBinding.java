package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root and the two text views, which come third and fourth in the constructor.
 */
public final class FramedTextBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public FramedTextBinding(FrameLayout rootView, ImageView frame, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
