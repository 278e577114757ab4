package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.cylavel.mfm.ui.EmptyView;
import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * Keeps five of the eight views that bind requires; all fields are final.
 */
public final class RdcFragmentBinding implements f2.a_2 {
  public final EmptyView errorView;

  public final LinearLayout overlayProgress;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public final FragmentContainerView innerFragment;

  public RdcFragmentBinding(EmptyView errorView, LinearLayout overlayProgress,
      TabLayout tabLayout, ViewPager2 viewPager, FragmentContainerView innerFragment) {
    this.errorView = errorView;
    this.overlayProgress = overlayProgress;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.innerFragment = innerFragment;
  }

  /**
   * Checks seven IDs, then the root type, then the divider. A missing view throws a
   * NullPointerException naming it, and a wrong root type throws ClassCastException.
   */
  public static RdcFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcFragmentErrorView;
      EmptyView errorView = (EmptyView) androidx.activity.p_2.k(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.rdcFragmentOverlayProgress;
      LinearLayout overlayProgress = (LinearLayout) androidx.activity.p_2.k(rootView, id);
      if (overlayProgress == null) {
        break missingId;
      }

      // The progress bar and progress text must exist but are not stored in the binding.
      id = R.id.rdcFragmentOverlayProgressBar;
      CircularProgressIndicator overlayProgressBar =
          (CircularProgressIndicator) androidx.activity.p_2.k(rootView, id);
      if (overlayProgressBar == null) {
        break missingId;
      }

      id = R.id.rdcFragmentOverlayProgressText;
      TextView overlayProgressText = (TextView) androidx.activity.p_2.k(rootView, id);
      if (overlayProgressText == null) {
        break missingId;
      }

      id = R.id.rdcFragmentTabLayout;
      TabLayout tabLayout = (TabLayout) androidx.activity.p_2.k(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.rdcFragmentViewPager;
      ViewPager2 viewPager = (ViewPager2) androidx.activity.p_2.k(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rdcInnerFragment;
      FragmentContainerView innerFragment =
          (FragmentContainerView) androidx.activity.p_2.k(rootView, id);
      if (innerFragment == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The divider is checked after the root cast. A root that is not a ConstraintLayout
      // therefore fails before a missing divider can be reported.
      id = R.id.viewPagerDivider;
      View viewPagerDivider = androidx.activity.p_2.k(rootView, id);
      if (viewPagerDivider == null) {
        break missingId;
      }

      return new RdcFragmentBinding(errorView, overlayProgress, tabLayout, viewPager,
          innerFragment);
    }
    // id holds the ID that came back null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
