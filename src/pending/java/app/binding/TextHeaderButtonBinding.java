/*
 * Groups a text view, a material button and a nested header binding, each set once by the
 * constructor, and finds the root through the button's parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The first argument, a TextView, becomes text, and the header binding comes last.
 */
public final class TextHeaderButtonBinding implements ViewBinding {
  public final MaterialButton button;

  public final TextView text;

  public final BottomSheetHeaderBinding header;

  public TextHeaderButtonBinding(TextView rootView, MaterialButton button,
      BottomSheetHeaderBinding filterHeader) {
    this.button = button;
    this.text = rootView;
    this.header = filterHeader;
  }

  @Override
  public View getRoot() {
    // Returns null while the button has no parent.
    return (View) button.getParent();
  }
}
