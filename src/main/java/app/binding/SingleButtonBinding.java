package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one button, set once by the constructor.
 */
public final class SingleButtonBinding implements ViewBinding {
  public final Button button;

  public SingleButtonBinding(Button button) {
    this.button = button;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) button.getParent();
  }
}
