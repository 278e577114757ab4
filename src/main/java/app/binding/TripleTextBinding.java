package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds three text views in constructor order.
 */
public final class TripleTextBinding implements ViewBinding {
  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public TripleTextBinding(TextView firstText, TextView secondText, TextView thirdText) {
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) firstText.getParent();
  }
}
