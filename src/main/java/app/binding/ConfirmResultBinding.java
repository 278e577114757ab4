/*
 * Binds a confirm-result layout whose root is a LinearLayout. bind finds ten required children by
 * id, builds a nested BottomSheetHeaderBinding from the header view, and passes seven of them,
 * with the root, to the constructor. The wrapper, memo label and to label must be present but are
 * not kept, and the wrapper is not the view stored as message. The first missing id stops the
 * search and is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylavel.ofxclmobile.catholicfcu.R;

public final class ConfirmResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NestedScrollView bodyLayout;

  public final LinearLayout buttonsLayout;

  /**
   * Wraps the included header view; it is built by BottomSheetHeaderBinding.bind during this
   * class's bind.
   */
  public final BottomSheetHeaderBinding header;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together.
   */
  public final Group memoField;

  public final TextView memoValue;

  public final FrameLayout message;

  public final TextView toValue;

  public ConfirmResultBinding(LinearLayout rootView, NestedScrollView bodyLayout,
      LinearLayout buttonsLayout, BottomSheetHeaderBinding header, Group memoField, TextView memoValue, FrameLayout message,
      TextView toValue) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.buttonsLayout = buttonsLayout;
    this.header = header;
    this.memoField = memoField;
    this.memoValue = memoValue;
    this.message = message;
    this.toValue = toValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * id always holds the last id tried, so the exception after the labeled block names exactly the
   * view that caused the break.
   */
  public static ConfirmResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcConfirmResultFragmentBodyLayout;
      NestedScrollView bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultFragmentButtonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultFragmentHeader;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs only once headerView is found, so the nested bind never receives null; any failure
      // inside it is left to that method.
      BottomSheetHeaderBinding header = BottomSheetHeaderBinding.bind(headerView);

      id = R.id.rdcConfirmResultFragmentWrapper;
      FrameLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultMemoField;
      Group memoField = ViewBindings.findChildViewById(rootView, id);
      if (memoField == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultMemoLabel;
      TextView memoLabel = ViewBindings.findChildViewById(rootView, id);
      if (memoLabel == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultMemoValue;
      TextView memoValue = ViewBindings.findChildViewById(rootView, id);
      if (memoValue == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultMessage;
      FrameLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultToLabel;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.rdcConfirmResultToValue;
      TextView toValue = ViewBindings.findChildViewById(rootView, id);
      if (toValue == null) {
        break missingId;
      }

      // The root view must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // The root cast comes only after all ten lookups, so a wrong root type surfaces as
      // ClassCastException only when every child is present.
      return new ConfirmResultBinding(root, bodyLayout, buttonsLayout, header, memoField, memoValue,
          message, toValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
