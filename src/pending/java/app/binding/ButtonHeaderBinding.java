package app.binding;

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
}
