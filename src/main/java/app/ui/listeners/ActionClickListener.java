/*
 * Click handler whose kind decides what target is cast to and what runs. Kind 3 navigates from a
 * confirm-result screen to the accounts screen only when its confirmed LiveData holds true. Kind 5
 * sends false from a permission dialog and pops it, and any other kind ends the active video call.
 * target must have the type the kind expects, otherwise the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.cylavel.mfm.skip_payment.RalraRaConfirmResultFragment;
import com.cylavel.mfm.skip_payment.RalraRaConfirmResultViewModel;
import com.cylavel.mfm.ui.PermissionRequestDialog;
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;

import app.navigation.DepositItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ActionClickListener implements View.OnClickListener {

   public final int kind;
   /**
    * Screen object or dialog the click acts on; its runtime type must match kind.
    */
   public final Object target;

   public ActionClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Any kind other than 3 and 5 falls through to the call-ending branch.
      switch (this.kind) {
         case 3: {
            RalraRaConfirmResultFragment ralraRaConfirmResultFragment = (RalraRaConfirmResultFragment) target;
            KProperty<Object>[] kPropertyArr3 = RalraRaConfirmResultFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(ralraRaConfirmResultFragment, "this$0");
            boolean confirmed = true;
            LiveData confirmedData = ((RalraRaConfirmResultViewModel) ralraRaConfirmResultFragment.viewModelLiveData.getValue()).confirmed;
            // a missing value counts as not confirmed
            if (confirmedData.getValue() != null) {
               Object value = confirmedData.getValue();
               Intrinsics.checkNotNull(value);
               // Unboxes the stored Boolean: only true keeps confirmed, so false or null leaves
               // the user on this screen.
               if (!(Boolean) value) {
                  confirmed = false;
               }
            } else {
               confirmed = false;
            }
            if (confirmed) {
               DepositItem.navigate(NavHostFragment.findNavController(ralraRaConfirmResultFragment),
                       R.id.action_ralraRaConfirmResultFragment_to_AccountsFragment, null);
               return;
            }
            return;
         }
         case 5: {
            PermissionRequestDialog permissionRequestDialog = (PermissionRequestDialog) target;
            Intrinsics.checkNotNullParameter(permissionRequestDialog, "this$0");
            // The false result is sent before the dialog is popped off the back stack.
            permissionRequestDialog.sendResult(false);
            NavHostFragment.findNavController(permissionRequestDialog).popBackStack();
            return;
         }
         default: {
            ActiveCallFragment activeCallFragment = (ActiveCallFragment) target;
            // MODE is read into an unused local; only endCall has an effect.
            int mode = ActiveCallFragment.MODE;
            Intrinsics.checkNotNullParameter(activeCallFragment, "this$0");
            activeCallFragment.getViewModel().endCall();
            return;
         }
      }
   }
}
