package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cylavel.mfm.ui.EmptyView;

/**
 * The constructor takes the error view first, then the frame and layout.
 */
public final class ErrorFrameBinding implements ViewBinding {
  public final FrameLayout frame;

  public final EmptyView errorView;

  public final LinearLayout layout;

  public ErrorFrameBinding(EmptyView errorView, FrameLayout frame, LinearLayout layout) {
    this.frame = frame;
    this.errorView = errorView;
    this.layout = layout;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return frame;
  }
}
