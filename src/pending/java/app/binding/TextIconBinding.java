package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The constructor takes the text before the icon, the reverse of the field order.
 */
public final class TextIconBinding implements f2.a_2 {
  public final ImageView icon;

  public final TextView text;

  public TextIconBinding(TextView text, ImageView icon) {
    this.text = text;
    this.icon = icon;
  }
}
