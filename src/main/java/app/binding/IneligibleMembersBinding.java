/*
 * Binds a list of ineligible members. bind finds five required children of a LinearLayout root in
 * order and keeps three of them, the close button, header EmptyView and RecyclerView, together
 * with the root. A missing child stops the search at once, and its id name is reported in a
 * NullPointerException. The root cast runs only after all five are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylavel.mfm.ui.EmptyView;
import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * All four fields are final and set once; the divider and label are checked in bind but not kept
 * here.
 */
public final class IneligibleMembersBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final EmptyView headerView;

  public final RecyclerView recyclerView;

  public IneligibleMembersBinding(LinearLayout rootView, ImageView closeButton, EmptyView headerView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides which view is reported when several are absent. For example, with
   * both the divider and the label missing, the error names the divider, since it is tried second.
   */
  public static IneligibleMembersBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcIneligibleMembersCloseButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rdcIneligibleMembersDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rdcIneligibleMembersHeaderView;
      EmptyView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.rdcIneligibleMembersLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rdcIneligibleMembersRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // divider and label are checked only for presence and then dropped.
      return new IneligibleMembersBinding(root, closeButton, headerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
