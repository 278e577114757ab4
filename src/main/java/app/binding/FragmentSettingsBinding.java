package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The settings page's two texts: the FI's name (firstText) and whom the user is signed in as
 * (secondText). The root is their parent, the page's LinearLayout.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  public final TextView firstText;

  public final TextView secondText;

  public FragmentSettingsBinding(TextView firstText, TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public View getRoot() {
    return (View) firstText.getParent();
  }
}
