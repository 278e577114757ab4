/*
 * Binds a permission dialog. bind finds five required children of a ConstraintLayout root by id
 * and passes four of them, with the root, to the constructor, which stores the close button in two
 * fields. The outline layout must exist but is not kept. The first missing id ends the search and
 * is thrown, by name, in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylavel.ofxclmobile.catholicfcu.R;

/**
 * Keeps the root and four of the five views that bind requires; all fields are final.
 */
public final class PermissionDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton closeButton;

  public final TextView description;

  public final ImageView icon;

  public final TextView title;

  /** The same close button under its view id's name, as the permission dialogs read it. */
  public final ImageButton permissionDialogCloseButton;

  /**
   * Both close-button fields receive this one argument, so they always refer to the same view.
   */
  public PermissionDialogBinding(ConstraintLayout rootView, ImageButton closeButton, TextView description, ImageView icon,
      TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.permissionDialogCloseButton = closeButton;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is set before every lookup, so after a break it names the view that was absent. For
   * example, a dialog with no icon fails with the icon's id after the close button and description
   * are found.
   */
  public static PermissionDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.permissionDialogCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.permissionDialogDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.permissionDialogIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.permissionDialogOutlineLayout;
      FrameLayout outlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlineLayout == null) {
        break missingId;
      }

      id = R.id.permissionDialogTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // The root is cast only after all five lookups succeed.
      return new PermissionDialogBinding(root, closeButton, description, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
