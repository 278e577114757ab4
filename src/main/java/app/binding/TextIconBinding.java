package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The constructor takes the text before the icon, the reverse of the field order.
 */
public final class TextIconBinding implements ViewBinding {
  public final ImageView icon;

  public final TextView text;

  public TextIconBinding(TextView text, ImageView icon) {
    this.text = text;
    this.icon = icon;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) icon.getParent();
  }
}
