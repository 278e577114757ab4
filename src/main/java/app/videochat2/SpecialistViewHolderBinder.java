/*
 * Builds a SpecialistListItemBinding from a view holder's row by looking up the four required
 * child views by id. It stops at the first missing view and reports that view's resource name.
 */
package app.videochat2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.SpecialistListItemBinding;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpecialistViewHolderBinder extends Lambda<SpecialistListItemBinding>
      implements Function1<RecyclerView.ViewHolder, SpecialistListItemBinding> {
   public SpecialistViewHolderBinder() {
      super(1);
   }

   @Override
   public final SpecialistListItemBinding invoke(RecyclerView.ViewHolder viewHolder) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      // The row root itself is passed to the binding as a LinearLayout, so a root of another type
      // fails with ClassCastException.
      View itemView = viewHolder.itemView;
      // Holds the id of the view being looked up, reported if it is missing.
      int missingId = R.id.videoChatCameraIcon;
      ImageView cameraIcon = ViewBindings.findChildViewById(itemView, R.id.videoChatCameraIcon);
      if (cameraIcon != null) {
         // Lookups run in a fixed order: camera icon, availability label, description label, title
         // label.
         missingId = R.id.videoChatSpecialistListAvailabilityLabel;
         TextView availabilityLabel = ViewBindings.findChildViewById(itemView, R.id.videoChatSpecialistListAvailabilityLabel);
         if (availabilityLabel != null) {
            missingId = R.id.videoChatSpecialistListDescriptionLabel;
            TextView descriptionLabel = ViewBindings.findChildViewById(itemView, R.id.videoChatSpecialistListDescriptionLabel);
            if (descriptionLabel != null) {
               missingId = R.id.videoChatSpecialistListTitleLabel;
               TextView titleLabel = ViewBindings.findChildViewById(itemView, R.id.videoChatSpecialistListTitleLabel);
               if (titleLabel != null) {
                  // Reached only when all four views were found.
                  return new SpecialistListItemBinding(cameraIcon, (LinearLayout)itemView, availabilityLabel, descriptionLabel, titleLabel);
               }
            }
         }
      }

      // For example, if the camera icon is found but the availability label is not, missingId
      // still holds the availability label id, so its resource name ends up in the message.
      String resourceName = itemView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
