package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import bj.k_2;

import com.cylavel.mfm.accounts.dashboard.AccountsAdapter;
import com.cylavel.mfm.otp.UniversalErrorDialog;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcAccountsMenuFragment;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcNewDepositFragment;
import com.cylavel.mfm.video_chat.presentation.ActiveCallFragment;
import com.cylavel.mfm.video_chat.presentation.VideoChatRateCallFragment;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatDialUpViewModel;
import com.cylavel.ofxclmobile.catholicfcu.R;

import dialogs.ConfirmDialog;

import j1.l_2;

import sheets.SheetFragment;

import utils.KeyboardUtils;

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
            vi.j_2.f(groupChildItem, "$groupItem");
            groupChildItem.callback.f(groupChildItem);
            return;
         }
         case 1: {
            UniversalErrorDialog universalErrorDialog = (UniversalErrorDialog) target;
            k_2<Object>[] kPropertyArr = UniversalErrorDialog.viewBindingDelegates;
            vi.j_2.f(universalErrorDialog, "this$0");
            l_2 navController = universalErrorDialog.navController;
            // If no navController is set, the branch ends in a NullPointerException from throw
            // null, and no result is sent.
            if (navController != null) {
               navController.p();
               // The false result goes out only after navController.p() returns.
               universalErrorDialog.sendResult(false);
               return;
            }
            vi.j_2.m("navController");
            throw null;
         }
         case 2: {
            RdcAccountsMenuFragment rdcAccountsMenuFragment = (RdcAccountsMenuFragment) target;
            k_2<Object>[] kPropertyArr2 = RdcAccountsMenuFragment.PROPERTIES;
            vi.j_2.f(rdcAccountsMenuFragment, "this$0");
            e.b_2.m(rdcAccountsMenuFragment).l(R.id.rdcIneligibleMembersFragment, null, null);
            return;
         }
         case 3: {
            RdcNewDepositFragment rdcNewDepositFragment = (RdcNewDepositFragment) target;
            k_2<Object>[] kPropertyArr3 = RdcNewDepositFragment.PROPERTIES;
            vi.j_2.f(rdcNewDepositFragment, "this$0");
            FragmentActivity requireActivity = rdcNewDepositFragment.requireActivity();
            vi.j_2.e(requireActivity, "requireActivity()");
            // Same steps as the deposit branch of ActionClickListener: the keyboard is hidden
            // first, then openCamera set to true is passed on.
            KeyboardUtils.hideKeyboard(requireActivity);
            e.b_2.m(rdcNewDepositFragment).l(R.id.rdcConfirmBatchDetailsFragment,
                    k0.d_2.a(new ii.g_2[]{new ii.g_2("openCamera", Boolean.TRUE)}), null);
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
            ui.a_2 function = (ui.a_2) target;
            vi.j_2.f(function, "$action");
            function.c();
            return;
         }
         case 6: {
            ActiveCallFragment activeCallFragment = (ActiveCallFragment) target;
            int mode = ActiveCallFragment.MODE;
            vi.j_2.f(activeCallFragment, "this$0");
            // This listener only turns video on, never off.
            activeCallFragment.getViewModel().setVideoEnabled(true);
            return;
         }
         case 7: {
            VideoChatRateCallFragment videoChatRateCallFragment = (VideoChatRateCallFragment) target;
            k_2<Object>[] kPropertyArr5 = VideoChatRateCallFragment.PROPERTIES;
            vi.j_2.f(videoChatRateCallFragment, "this$0");
            // dialUpViewModelData must yield a non-null view model here, because the result is
            // used directly.
            VideoChatDialUpViewModel videoChatDialUpViewModel = (VideoChatDialUpViewModel) videoChatRateCallFragment.dialUpViewModelData.getValue();
            videoChatDialUpViewModel.recheckCall();
            return;
         }
         default: {
            ConfirmDialog confirmDialog = (ConfirmDialog) target;
            k_2<Object>[] kPropertyArr6 = ConfirmDialog.PROPERTIES;
            vi.j_2.f(confirmDialog, "this$0");
            l_2 navController2 = confirmDialog.navController;
            // As in the error-dialog branch, a missing navController ends in a
            // NullPointerException and sends no result.
            if (navController2 != null) {
               navController2.p();
               confirmDialog.sendResult(false);
               return;
            }
            vi.j_2.m("navController");
            throw null;
         }
      }
   }
}
