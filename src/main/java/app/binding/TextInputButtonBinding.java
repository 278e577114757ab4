package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.cylavel.mfm.widget.MfmTextInputLayout;

/**
 * The constructor takes the input layout before the button, the reverse of the field order.
 */
public final class TextInputButtonBinding implements ViewBinding {
  public final Button button;

  public final MfmTextInputLayout inputLayout;

  public TextInputButtonBinding(MfmTextInputLayout inputLayout, Button button) {
    this.button = button;
    this.inputLayout = inputLayout;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) button.getParent();
  }
}
