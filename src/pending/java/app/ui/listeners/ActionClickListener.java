package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import bj.k_2;

import com.cylavel.mfm.accounts.dashboard.AccountsAdapter;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcAccountsMenuFragment;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcNewDepositFragment;
import com.cylavel.mfm.skip_payment.RalraRaConfirmResultFragment;
import com.cylavel.mfm.skip_payment.RalraRaConfirmResultViewModel;
import com.cylavel.mfm.ui.PermissionRequestDialog;
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;

import navigation.DepositItem;

import sheets.SheetFragment;

import utils.KeyboardUtils;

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
            vi.j_2.f(groupItem, "$groupItem");
            groupItem.callback.f(groupItem);
            return;
         }
         case 1: {
            RdcAccountsMenuFragment rdcAccountsMenuFragment = (RdcAccountsMenuFragment) target;
            k_2<Object>[] kPropertyArr = RdcAccountsMenuFragment.PROPERTIES;
            vi.j_2.f(rdcAccountsMenuFragment, "this$0");
            e.b_2.m(rdcAccountsMenuFragment).p();
            return;
         }
         case 2: {
            RdcNewDepositFragment rdcNewDepositFragment = (RdcNewDepositFragment) target;
            k_2<Object>[] kPropertyArr2 = RdcNewDepositFragment.PROPERTIES;
            vi.j_2.f(rdcNewDepositFragment, "this$0");
            FragmentActivity requireActivity = rdcNewDepositFragment.requireActivity();
            vi.j_2.e(requireActivity, "requireActivity()");
            // The keyboard is hidden before leaving the deposit screen. The destination then
            // receives openCamera set to true.
            KeyboardUtils.hideKeyboard(requireActivity);
            e.b_2.m(rdcNewDepositFragment).l(R.id.rdcConfirmBatchDetailsFragment,
                    k0.d_2.a(new ii.g_2[]{new ii.g_2("openCamera", Boolean.TRUE)}), null);
            return;
         }
         case 3: {
            RalraRaConfirmResultFragment ralraRaConfirmResultFragment = (RalraRaConfirmResultFragment) target;
            k_2<Object>[] kPropertyArr3 = RalraRaConfirmResultFragment.PROPERTIES;
            vi.j_2.f(ralraRaConfirmResultFragment, "this$0");
            boolean confirmed = true;
            LiveData confirmedData = ((RalraRaConfirmResultViewModel) ralraRaConfirmResultFragment.viewModelLiveData.getValue()).confirmed;
            // a missing value counts as not confirmed
            if (confirmedData.getValue() != null) {
               Object value = confirmedData.getValue();
               vi.j_2.c(value);
               if (!(Boolean) value) {
                  confirmed = false;
               }
            } else {
               confirmed = false;
            }
            // Navigation to the accounts screen happens only when the view model holds exactly
            // true. A null or false value leaves the click with no effect.
            if (confirmed) {
               DepositItem.navigate(e.b_2.m(ralraRaConfirmResultFragment), R.id.action_ralraRaConfirmResultFragment_to_AccountsFragment, null);
               return;
            }
            return;
         }
         case 4: {
            com.google.android.material.bottomsheet.c_2 sheetFragment = (SheetFragment) target;
            k_2<Object>[] kPropertyArr4 = SheetFragment.PROPERTIES;
            vi.j_2.f(sheetFragment, "this$0");
            sheetFragment.c();
            return;
         }
         case 5: {
            PermissionRequestDialog permissionRequestDialog = (PermissionRequestDialog) target;
            k_2<Object>[] kPropertyArr5 = PermissionRequestDialog.kProperties;
            vi.j_2.f(permissionRequestDialog, "this$0");
            // The false result is sent before the second call on the dialog.
            permissionRequestDialog.sendResult(false);
            e.b_2.m(permissionRequestDialog).p();
            return;
         }
         default: {
            ActiveCallFragment activeCallFragment = (ActiveCallFragment) target;
            int mode = ActiveCallFragment.MODE;
            vi.j_2.f(activeCallFragment, "this$0");
            activeCallFragment.getViewModel().endCall();
            return;
         }
      }
   }
}
