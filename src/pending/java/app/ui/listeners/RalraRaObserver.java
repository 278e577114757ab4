package app.ui.listeners;

import androidx.lifecycle.Observer;

import bj.k_2;

import com.cylavel.mfm.accounts.dashboard.AccountsFragment;
import com.cylavel.mfm.login.SignInFragment;
import com.cylavel.mfm.skip_payment.RalraRaFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;

import specialists.SpecialistListFragment;

import ui.l_2;

/**
 * Forwards every observed value, null included, to target.f. kind only picks which fragment's
 * static field is read first.
 */
public final class RalraRaObserver implements Observer {

   public final int kind;
   public final l_2 target;

   public RalraRaObserver(int kind, l_2 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {

      // Any kind above 3 takes the default branch. Behavior is the same in every branch.
      switch (this.kind) {
         case 0: {
            k_2<Object>[] kPropertyArr = AccountsFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 1: {
            k_2<Object>[] kPropertyArr = SignInFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 2: {
            k_2<Object>[] kPropertyArr = RalraRaFragment.PROPERTIES;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         case 3: {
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
