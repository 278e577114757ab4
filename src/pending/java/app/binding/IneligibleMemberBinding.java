package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * Holds one member name view, set once.
 */
public final class IneligibleMemberBinding implements f2.a_2 {
  public final TextView memberName;

  public IneligibleMemberBinding(TextView memberName) {
    this.memberName = memberName;
  }

  /**
   * Requires one child view and a ConstraintLayout root. A missing name throws a
   * NullPointerException before the root type is checked.
   */
  public static IneligibleMemberBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcIneligibleMemberName;
      TextView memberName = (TextView) androidx.activity.p_2.k(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new IneligibleMemberBinding(memberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
