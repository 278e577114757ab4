package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylavel.mfm.ui.EmptyView;

/**
 * The constructor takes the error view first, then the frame and layout.
 */
public final class ErrorFrameBinding implements f2.a_2 {
  public final FrameLayout frame;

  public final EmptyView errorView;

  public final LinearLayout layout;

  public ErrorFrameBinding(EmptyView errorView, FrameLayout frame, LinearLayout layout) {
    this.frame = frame;
    this.errorView = errorView;
    this.layout = layout;
  }
}
