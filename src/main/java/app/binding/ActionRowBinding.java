/*
 * Holds four views of an action row, set once by a constructor whose parameter order (imageButton
 * first) differs from the field order. There is no bind method and no stored root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding implements ViewBinding {
  public final TextView subtitleText;

  public final MaterialButton actionButton;

  public final ImageButton imageButton;

  public final TextView titleText;

  public ActionRowBinding(ImageButton imageButton, TextView subtitleText,
      MaterialButton actionButton, TextView titleText) {
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.imageButton = imageButton;
    this.titleText = titleText;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    // The root is found through subtitleText's parent, so it is null while subtitleText is
    // detached.
    return (View) subtitleText.getParent();
  }
}
