package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps only the two text views, which come third and fourth in the constructor.
 */
public final class FramedTextBinding implements f2.a_2 {
  public final TextView firstText;

  public final TextView secondText;

  public FramedTextBinding(FrameLayout rootView, ImageView frame, TextView firstText,
      TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
