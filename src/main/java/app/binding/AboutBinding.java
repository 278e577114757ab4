/*
 * Binds the About screen's views. bind looks up each required child of a CoordinatorLayout root by
 * id, in a fixed order, and hands the found views to the constructor; getRoot then returns the
 * root, and seven public fields expose the views. The first id that yields no view ends the lookup
 * and is reported by resource name in a NullPointerException. Two views, titleAbout and
 * titleDivider, must exist for bind to succeed but are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * All eight fields are final and are set only by the constructor, which bind calls once every view
 * is found.
 */
public final class AboutBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageView aboutLogo;

  public final ImageButton closeButton;

  public final LinearLayout structureLayout;

  public final TextView textCopyright;

  public final TextView textCreditUnion;

  public final TextView textVersion;

  public final ConstraintLayout titleHeader;

  public AboutBinding(CoordinatorLayout rootView, ImageView aboutLogo, ImageButton closeButton, LinearLayout structureLayout,
      TextView textCopyright, TextView textCreditUnion, TextView textVersion,
      ConstraintLayout titleHeader) {
    this.rootView = rootView;
    this.aboutLogo = aboutLogo;
    this.closeButton = closeButton;
    this.structureLayout = structureLayout;
    this.textCopyright = textCopyright;
    this.textCreditUnion = textCreditUnion;
    this.textVersion = textVersion;
    this.titleHeader = titleHeader;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its id in id before searching, so when a break leaves the labeled block, id
   * still names the view that was not found. ViewBindings.findChildViewById searches beneath
   * rootView, not rootView itself.
   */
  public static AboutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.aboutLogo;
      ImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root view must be a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // The root cast above runs after the first two lookups. A root of another type therefore
      // throws ClassCastException only once aboutLogo and closeButton are found, and that error
      // does not go through missingId.
      id = R.id.structureLayout;
      LinearLayout structureLayout = ViewBindings.findChildViewById(rootView, id);
      if (structureLayout == null) {
        break missingId;
      }

      id = R.id.textCopyright;
      TextView textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.textCreditUnion;
      TextView textCreditUnion = ViewBindings.findChildViewById(rootView, id);
      if (textCreditUnion == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.titleAbout;
      TextView titleAbout = ViewBindings.findChildViewById(rootView, id);
      if (titleAbout == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      ConstraintLayout titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      return new AboutBinding(root, aboutLogo, closeButton, structureLayout, textCopyright,
          textCreditUnion, textVersion, titleHeader);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so a missing close
    // button is reported under its entry name closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
