package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two text views, both final and set once.
 */
public final class DualTextBinding implements ViewBinding {
  public final TextView firstText;

  public final TextView secondText;

  public DualTextBinding(TextView firstText, TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) firstText.getParent();
  }
}
