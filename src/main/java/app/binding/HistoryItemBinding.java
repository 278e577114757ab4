/*
 * Binds one history row. bind finds four required children of a ConstraintLayout root by id and
 * passes them, with the root, to the constructor. The first missing id is thrown as a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylavel.ofxclmobile.catholicfcu.R;

public final class HistoryItemBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly as well as through getRoot.
   */
  public final ConstraintLayout rootView;

  public final TextView amount;

  public final TextView date;

  public final TextView description;

  public final ImageView icon;

  public HistoryItemBinding(ConstraintLayout rootView, TextView amount, TextView date,
      TextView description, ImageView icon) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.description = description;
    this.icon = icon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HistoryItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rdcHistoryItemAmount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.rdcHistoryItemDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.rdcHistoryItemDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.rdcHistoryItemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast here, after all four lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only when every child was found.
      return new HistoryItemBinding((ConstraintLayout) rootView, amount, date, description, icon);
    }
    // Reached only by a break; id then holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
