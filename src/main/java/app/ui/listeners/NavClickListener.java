/*
 * Click handler whose kind decides what target is and what runs. Kind 1 closes an error dialog and
 * reports false, and kind 5 runs a stored no-argument function. Kind 6 turns video on in an active
 * call, and kind 7 asks the dial-up view model to check the call again. Other kinds ignore the
 * click. target must match the type its kind casts to.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.cylavel.mfm.otp.UniversalErrorDialog;
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment;
import com.cylavel.mfm.video_chat.presentation.VideoChatRateCallFragment;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class NavClickListener implements View.OnClickListener {

   public final int kind;
   public final Object target;

   public NavClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {

      // Kinds 0 and 2 to 4 (accounts groups, multi-check pages and sheets no job opens) and those
      // above 7 do nothing.
      switch (this.kind) {
         case 1: {
            UniversalErrorDialog universalErrorDialog = (UniversalErrorDialog) target;
            Intrinsics.checkNotNullParameter(universalErrorDialog, "this$0");
            // navController is a late-set field; when it is still null, the branch throws
            // UninitializedPropertyAccessException and nothing is popped or sent.
            NavController navController = universalErrorDialog.navController;
            if (navController != null) {
               navController.popBackStack();
               // The false result goes out only after navController.popBackStack() returns.
               universalErrorDialog.sendResult(false);
               return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            // Never reached, since the call above always throws.
            throw null;
         }
         case 5: {
            Function0 function = (Function0) target;
            Intrinsics.checkNotNullParameter(function, "$action");
            function.invoke();
            return;
         }
         case 6: {
            ActiveCallFragment activeCallFragment = (ActiveCallFragment) target;
            // MODE is read into an unused local.
            int mode = ActiveCallFragment.MODE;
            Intrinsics.checkNotNullParameter(activeCallFragment, "this$0");
            activeCallFragment.getViewModel().setVideoEnabled(true);
            return;
         }
         case 7: {
            VideoChatRateCallFragment videoChatRateCallFragment = (VideoChatRateCallFragment) target;
            KProperty<Object>[] kPropertyArr5 = VideoChatRateCallFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(videoChatRateCallFragment, "this$0");
            // The view model is pulled from the fragment's dialUpViewModelData holder at click
            // time.
            VideoChatDialUpViewModel videoChatDialUpViewModel = (VideoChatDialUpViewModel) videoChatRateCallFragment.dialUpViewModelData.getValue();
            videoChatDialUpViewModel.recheckCall();
            return;
         }
      }
   }
}
