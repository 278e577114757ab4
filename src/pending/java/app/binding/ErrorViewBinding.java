package app.binding;

import com.cylavel.mfm.ui.EmptyView;

/**
 * Holds one error view, set once by the constructor.
 */
public final class ErrorViewBinding implements f2.a_2 {
  public final EmptyView errorView;

  public ErrorViewBinding(EmptyView errorView) {
    this.errorView = errorView;
  }
}
