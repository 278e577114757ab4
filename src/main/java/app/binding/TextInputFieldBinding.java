/*
 * Holds an icon, an edit text and its input layout, all set once by the constructor; no bind
 * method looks them up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFieldBinding implements ViewBinding {
  public final ImageView icon;

  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

  public TextInputFieldBinding(ImageView icon, TextInputEditText inputEdit,
      TextInputLayout inputLayout) {
    this.icon = icon;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
  }

  /** The view that holds the three (MfmTextInputLayout). */
  @Override
  public View getRoot() {
    // The root is inputLayout's parent, so it is null until inputLayout is attached.
    return (View) inputLayout.getParent();
  }
}
