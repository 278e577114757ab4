package app.binding;

import android.widget.Button;

/**
 * Holds one button, set once by the constructor.
 */
public final class SingleButtonBinding implements f2.a_2 {
  public final Button button;

  public SingleButtonBinding(Button button) {
    this.button = button;
  }
}
