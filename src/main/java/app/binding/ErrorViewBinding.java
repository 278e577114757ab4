package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.cylavel.mfm.ui.EmptyView;

/**
 * Holds one error view, set once by the constructor.
 */
public final class ErrorViewBinding implements ViewBinding {
  public final EmptyView errorView;

  public ErrorViewBinding(EmptyView errorView) {
    this.errorView = errorView;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) errorView.getParent();
  }
}
