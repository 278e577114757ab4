package app.ui.listeners;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.cylavel.mfm.accounts.dashboard.AccountsAdapter;
import com.cylavel.mfm.otp.UniversalErrorDialog;
import com.cylavel.mfm.rdc.presentation.RdcNewDepositFragment;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcAccountsMenuFragment;
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment;
import com.cylavel.mfm.video_chat.presentation.VideoChatRateCallFragment;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel;
import com.cylavel.ofxclmobile.catholicfcu.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialogs.ConfirmDialog;

import sheets.SheetFragment;

import utils.KeyboardUtils;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Same kind-dispatch shape as ActionClickListener. target must match the type cast in the chosen
 * branch.
 */
public final class NavClickListener implements View.OnClickListener {

   public final int kind;
   public final Object target;

   public NavClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {

      // Kinds outside 0 to 7 land in the ConfirmDialog branch.
      switch (this.kind) {
         case 0: {
            AccountsAdapter.Item.GroupChildItem groupChildItem = (AccountsAdapter.Item.GroupChildItem) target;
            Intrinsics.checkNotNullParameter(groupChildItem, "$groupItem");
            groupChildItem.callback.invoke(groupChildItem);
            return;
         }
         case 1: {
            UniversalErrorDialog universalErrorDialog = (UniversalErrorDialog) target;
            KProperty<Object>[] kPropertyArr = UniversalErrorDialog.viewBindingDelegates;
            Intrinsics.checkNotNullParameter(universalErrorDialog, "this$0");
            NavController navController = universalErrorDialog.navController;
            // If no navController is set, the branch ends in a NullPointerException from throw
            // null, and no result is sent.
            if (navController != null) {
               navController.popBackStack();
               // The false result goes out only after navController.popBackStack() returns.
               universalErrorDialog.sendResult(false);
               return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
         }
         case 2: {
            RdcAccountsMenuFragment rdcAccountsMenuFragment = (RdcAccountsMenuFragment) target;
            KProperty<Object>[] kPropertyArr2 = RdcAccountsMenuFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(rdcAccountsMenuFragment, "this$0");
            NavHostFragment.findNavController(rdcAccountsMenuFragment)
                    .navigate(R.id.rdcIneligibleMembersFragment, null, null);
            return;
         }
         case 3: {
            RdcNewDepositFragment rdcNewDepositFragment = (RdcNewDepositFragment) target;
            KProperty<Object>[] kPropertyArr3 = RdcNewDepositFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(rdcNewDepositFragment, "this$0");
            FragmentActivity requireActivity = rdcNewDepositFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Same steps as the deposit branch of ActionClickListener: the keyboard is hidden
            // first, then openCamera set to true is passed on.
            KeyboardUtils.hideKeyboard(requireActivity);
            NavHostFragment.findNavController(rdcNewDepositFragment).navigate(
                    R.id.rdcConfirmBatchDetailsFragment,
                    BundleKt.bundleOf(new Pair[]{new Pair("openCamera", Boolean.TRUE)}), null);
            return;
         }
         case 4: {
            BottomSheetDialogFragment sheetFragment = (SheetFragment) target;
            KProperty<Object>[] kPropertyArr4 = SheetFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(sheetFragment, "this$0");
            sheetFragment.dismiss();
            return;
         }
         case 5: {
            Function0 function = (Function0) target;
            Intrinsics.checkNotNullParameter(function, "$action");
            function.invoke();
            return;
         }
         case 6: {
            ActiveCallFragment activeCallFragment = (ActiveCallFragment) target;
            int mode = ActiveCallFragment.MODE;
            Intrinsics.checkNotNullParameter(activeCallFragment, "this$0");
            // This listener only turns video on, never off.
            activeCallFragment.getViewModel().setVideoEnabled(true);
            return;
         }
         case 7: {
            VideoChatRateCallFragment videoChatRateCallFragment = (VideoChatRateCallFragment) target;
            KProperty<Object>[] kPropertyArr5 = VideoChatRateCallFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(videoChatRateCallFragment, "this$0");
            // dialUpViewModelData must yield a non-null view model here, because the result is
            // used directly.
            VideoChatDialUpViewModel videoChatDialUpViewModel = (VideoChatDialUpViewModel) videoChatRateCallFragment.dialUpViewModelData.getValue();
            videoChatDialUpViewModel.recheckCall();
            return;
         }
         default: {
            ConfirmDialog confirmDialog = (ConfirmDialog) target;
            KProperty<Object>[] kPropertyArr6 = ConfirmDialog.PROPERTIES;
            Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
            NavController navController2 = confirmDialog.navController;
            // As in the error-dialog branch, a missing navController ends in a
            // NullPointerException and sends no result.
            if (navController2 != null) {
               navController2.popBackStack();
               confirmDialog.sendResult(false);
               return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
         }
      }
   }
}
