package app.binding;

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
}
