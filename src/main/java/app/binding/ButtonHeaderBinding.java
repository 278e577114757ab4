package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a button and a nested header binding, both set once.
 */
public final class ButtonHeaderBinding implements ViewBinding {
  public final MaterialButton button;

  public final BottomSheetHeaderBinding header;

  public ButtonHeaderBinding(MaterialButton button, BottomSheetHeaderBinding header) {
    this.button = button;
    this.header = header;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) button.getParent();
  }
}
