package app.ui.listeners;

import androidx.lifecycle.Observer;

import bj.k_2;

import com.cylavel.mfm.accounts.dashboard.AccountsFragment;
import com.cylavel.mfm.accounts.details.AccountRootFragment;
import com.cylavel.mfm.login.SignInFragment;
import com.cylavel.mfm.transfers.presentation.TransferAccountsMenuFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.mfm.update.AppUpdateDialog;

import specialists.SpecialistListFragment;

import ui.l_2;

/**
 * Same forwarding as the other observers: each value goes to target.f unchanged, whatever kind is.
 */
public final class AccountRootObserver implements Observer {

   public final int kind;
   public final l_2 target;

   public AccountRootObserver(int kind, l_2 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      // Kinds 3 and 5 read an int constant instead of a property array. Kinds above 5 go to
      // default. Every path ends in target.f(value).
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
            k_2<Object>[] kPropertyArr = SignInFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 3: {
            int menuId = TransferAccountsMenuFragment.MENU_ID;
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
         case 5: {
            int initialValue = AppUpdateDialog.INITIAL_VALUE;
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
