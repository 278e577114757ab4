package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The constructor takes icon, layout, text, which differs from the field order.
 */
public final class IconTextLayoutBinding implements ViewBinding {
  public final ImageView icon;

  public final TextView text;

  public final LinearLayout layout;

  public IconTextLayoutBinding(ImageView icon, LinearLayout layout, TextView text) {
    this.icon = icon;
    this.text = text;
    this.layout = layout;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) icon.getParent();
  }
}
