package app.ui.listeners;

import androidx.lifecycle.Observer;

import bj.k_2;

import com.cylavel.mfm.accounts.details.AccountRootFragment;
import com.cylavel.mfm.login.SignInFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.mfm.web.ExternalWebPageFragment;

import ui.l_2;

/**
 * Forwards each value to target.f. kind only decides which static field, if any, is read first.
 */
public final class ExternalWebObserver implements Observer {

   public final int kind;
   public final l_2 target;

   public ExternalWebObserver(int kind, l_2 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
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
            // Unlike every other branch, this one calls target.f without the vi.j_2.f call first.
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
         // Kinds 4 and 5 run identical code. Every kind above 5 reads DEFAULT_VALUE and forwards
         // the same way.
         case 5: {
            k_2<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
         default: {
            int defaultValue = ExternalWebPageFragment.DEFAULT_VALUE;
            vi.j_2.f(target, "$tmp0");
            target.f(value);
            return;
         }
      }
   }
}
