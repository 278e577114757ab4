package app.binding;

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
}
