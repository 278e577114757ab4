/*
 * Holds two text views set once by the constructor. getRoot derives the row from firstText's
 * parent, which is null while firstText is detached.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
  public final TextView firstText;

  public final TextView secondText;

  public TwoTextBinding(TextView firstText, TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /** The row the two views sit in. */
  @Override
  public View getRoot() {
    return (View) firstText.getParent();
  }
}
