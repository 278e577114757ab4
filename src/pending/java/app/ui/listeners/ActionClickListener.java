package app.ui.listeners;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.cylavel.mfm.accounts.dashboard.AccountsAdapter;
import com.cylavel.mfm.rdc.presentation.RdcNewDepositFragment;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcAccountsMenuFragment;
import com.cylavel.mfm.skip_payment.RalraRaConfirmResultFragment;
import com.cylavel.mfm.skip_payment.RalraRaConfirmResultViewModel;
import com.cylavel.mfm.ui.PermissionRequestDialog;
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import navigation.DepositItem;

import sheets.SheetFragment;

import utils.KeyboardUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * One listener class serves several screens. kind picks the branch, and target must be the type
 * that branch casts to, or the click throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

   public final int kind;
   public final Object target;

   public ActionClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Any kind other than 0 to 5 falls through to the call-ending branch.
      switch (this.kind) {
         case 0: {
            AccountsAdapter.Item.GroupItem groupItem = (AccountsAdapter.Item.GroupItem) target;
            Intrinsics.checkNotNullParameter(groupItem, "$groupItem");
            groupItem.callback.invoke(groupItem);
            return;
         }
         case 1: {
            RdcAccountsMenuFragment rdcAccountsMenuFragment = (RdcAccountsMenuFragment) target;
            KProperty<Object>[] kPropertyArr = RdcAccountsMenuFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(rdcAccountsMenuFragment, "this$0");
            NavHostFragment.findNavController(rdcAccountsMenuFragment).popBackStack();
            return;
         }
         case 2: {
            RdcNewDepositFragment rdcNewDepositFragment = (RdcNewDepositFragment) target;
            KProperty<Object>[] kPropertyArr2 = RdcNewDepositFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(rdcNewDepositFragment, "this$0");
            FragmentActivity requireActivity = rdcNewDepositFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // The keyboard is hidden before leaving the deposit screen. The destination then
            // receives openCamera set to true.
            KeyboardUtils.hideKeyboard(requireActivity);
            NavHostFragment.findNavController(rdcNewDepositFragment).navigate(
                    R.id.rdcConfirmBatchDetailsFragment,
                    BundleKt.bundleOf(new Pair[]{new Pair("openCamera", Boolean.TRUE)}), null);
            return;
         }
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
               if (!(Boolean) value) {
                  confirmed = false;
               }
            } else {
               confirmed = false;
            }
            // Navigation to the accounts screen happens only when the view model holds exactly
            // true. A null or false value leaves the click with no effect.
            if (confirmed) {
               DepositItem.navigate(NavHostFragment.findNavController(ralraRaConfirmResultFragment),
                       R.id.action_ralraRaConfirmResultFragment_to_AccountsFragment, null);
               return;
            }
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
            PermissionRequestDialog permissionRequestDialog = (PermissionRequestDialog) target;
            KProperty<Object>[] kPropertyArr5 = PermissionRequestDialog.kProperties;
            Intrinsics.checkNotNullParameter(permissionRequestDialog, "this$0");
            // The false result is sent before the second call on the dialog.
            permissionRequestDialog.sendResult(false);
            NavHostFragment.findNavController(permissionRequestDialog).popBackStack();
            return;
         }
         default: {
            ActiveCallFragment activeCallFragment = (ActiveCallFragment) target;
            int mode = ActiveCallFragment.MODE;
            Intrinsics.checkNotNullParameter(activeCallFragment, "this$0");
            activeCallFragment.getViewModel().endCall();
            return;
         }
      }
   }
}
