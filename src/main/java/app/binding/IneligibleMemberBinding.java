/*
 * Binds a single row that shows a member name: bind looks up one required TextView and casts the
 * root to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * Holds the root and one member name view, set once.
 */
public final class IneligibleMemberBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView memberName;

  public IneligibleMemberBinding(ConstraintLayout rootView, TextView memberName) {
    this.rootView = rootView;
    this.memberName = memberName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, a missing memberName is the only path to the NullPointerException. A
   * root of another type instead throws ClassCastException at the cast.
   */
  public static IneligibleMemberBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcIneligibleMemberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new IneligibleMemberBinding(root, memberName);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
