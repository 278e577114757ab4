package app.ui.listeners;

import androidx.lifecycle.Observer;

import bj.k_2;

import com.cylavel.mfm.accounts.dashboard.AccountsFragment;
import com.cylavel.mfm.accounts.details.AccountRootFragment;
import com.cylavel.mfm.accounts.details.Deposit;
import com.cylavel.mfm.skip_payment.RalraRaFragment;
import com.cylavel.mfm.transfers.presentation.TransferAccountsMenuFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;

import ui.l_2;

/**
 * Forwards each value as is to target.f. The six kinds differ only in the static field read before
 * forwarding.
 */
public final class TransferAccountsObserver implements Observer {

   public final int kind;
   public final l_2 target;

   public TransferAccountsObserver(int kind, l_2 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      // Kind 4 reads MENU_ID rather than a property array. Every kind above 4 shares the
      // TransferFragment branch.
      switch (this.kind) {
         case 0: {
            k_2<Object>[] kPropertyArr = AccountsFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 1: {
            k_2<Object>[] kPropertyArr = AccountRootFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 2: {
            k_2<Object>[] kPropertyArr = Deposit.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 3: {
            k_2<Object>[] kPropertyArr = RalraRaFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 4: {
            int menuId = TransferAccountsMenuFragment.MENU_ID;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         default: {
            k_2<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
      }
   }
}
