/*
 * Binds a screen that holds a tab layout, a view pager, an inner fragment container, an error view
 * and a progress overlay. bind finds eight required children by id and keeps five of them, with
 * the ConstraintLayout root, in the constructor's fields. The overlay's progress bar and text and
 * the pager divider must exist but are not stored. The first missing id is reported by name in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.cylavel.mfm.ui.EmptyView;
import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * Keeps the root and five of the eight views that bind requires; all fields are final.
 */
public final class RdcFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EmptyView errorView;

  public final LinearLayout overlayProgress;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * A FragmentContainerView, into which another fragment can be placed.
   */
  public final FragmentContainerView innerFragment;

  /**
   * Parameter order matches field order; overlayProgress is the LinearLayout container, not the
   * progress bar inside it.
   */
  public RdcFragmentBinding(ConstraintLayout rootView, EmptyView errorView, LinearLayout overlayProgress,
      TabLayout tabLayout, ViewPager2 viewPager, FragmentContainerView innerFragment) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.overlayProgress = overlayProgress;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.innerFragment = innerFragment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RdcFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcFragmentErrorView;
      EmptyView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.rdcFragmentOverlayProgress;
      LinearLayout overlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (overlayProgress == null) {
        break missingId;
      }

      // Checked for presence only and not stored.
      id = R.id.rdcFragmentOverlayProgressBar;
      CircularProgressIndicator overlayProgressBar =
          ViewBindings.findChildViewById(rootView, id);
      if (overlayProgressBar == null) {
        break missingId;
      }

      id = R.id.rdcFragmentOverlayProgressText;
      TextView overlayProgressText = ViewBindings.findChildViewById(rootView, id);
      if (overlayProgressText == null) {
        break missingId;
      }

      id = R.id.rdcFragmentTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.rdcFragmentViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rdcInnerFragment;
      FragmentContainerView innerFragment =
          ViewBindings.findChildViewById(rootView, id);
      if (innerFragment == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The root cast sits between the seventh and eighth lookups. A root of the wrong type
      // therefore throws ClassCastException before the divider is checked, while a missing earlier
      // child still throws NullPointerException first.
      id = R.id.viewPagerDivider;
      View viewPagerDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDivider == null) {
        break missingId;
      }

      return new RdcFragmentBinding(root, errorView, overlayProgress, tabLayout, viewPager,
          innerFragment);
    }
    // id holds the id of the failed lookup; for example, it is rdcFragmentViewPager when the pager
    // is absent but every view tried before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
