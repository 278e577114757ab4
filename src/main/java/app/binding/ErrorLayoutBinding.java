package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.cylavel.mfm.ui.EmptyView;

/**
 * Holds an error view and a layout, both final and set once.
 */
public final class ErrorLayoutBinding implements ViewBinding {
  public final EmptyView errorView;

  public final LinearLayout layout;

  public ErrorLayoutBinding(EmptyView errorView, LinearLayout layout) {
    this.errorView = errorView;
    this.layout = layout;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) errorView.getParent();
  }
}
