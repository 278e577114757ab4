package app.binding;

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
}
