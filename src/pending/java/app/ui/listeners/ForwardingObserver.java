package app.ui.listeners;

import androidx.lifecycle.Observer;

import bj.k_2;

import com.cylavel.mfm.accounts.dashboard.AccountsFragment;
import com.cylavel.mfm.login.LoginMenuBottomSheetFragment;
import com.cylavel.mfm.login.SignInFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;

import specialists.SpecialistListFragment;

import accountdetails.TransactionDetailsFragment;

import ui.l_2;

/**
 * Passes each LiveData value unchanged to target.f. kind only selects which screen's static field
 * is read, and every branch forwards the same way.
 */
public final class ForwardingObserver implements Observer {

   public final int kind;
   public final l_2 target;

   public ForwardingObserver(int kind, l_2 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      // Every kind above 4 takes the SpecialistListFragment branch, which still forwards the
      // value.
      switch (this.kind) {
         case 0: {
            k_2<Object>[] kPropertyArr = AccountsFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            // Nothing is filtered, so null values reach target too.
            target.f(value);
            return;
         }
         case 1: {
            k_2<Object>[] kPropertyArr = TransactionDetailsFragment.propertyDelegates;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 2: {
            k_2<Object>[] kPropertyArr = LoginMenuBottomSheetFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 3: {
            k_2<Object>[] kPropertyArr = SignInFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 4: {
            k_2<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         default: {
            k_2<Object>[] kPropertyArr = SpecialistListFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
      }
   }
}
