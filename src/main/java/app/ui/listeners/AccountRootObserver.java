/*
 * LiveData observer that hands every value it receives, null included, to a Kotlin one-argument
 * function. kind is fixed at construction and only selects a switch branch. Each branch checks
 * that target is not null and then calls it, and two branches first read a static field of a
 * transfer screen.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.cylavel.mfm.transfers.presentation.TransferAccountsMenuFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Same forwarding as the other observers: each value goes to target.invoke unchanged, whatever
 * kind is.
 */
public final class AccountRootObserver implements Observer {

   public final int kind;
   public final Function1 target;

   public AccountRootObserver(int kind, Function1 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      // Kinds 3 and 5 read an int constant instead of a property array. Kinds above 5 go to
      // default. Every path ends in target.invoke(value).
      switch (this.kind) {
         case 0: {
            // Throws with the name $tmp0 if target is null; the same check opens the other
            // branches.
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 1: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 2: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 3: {
            // Kind 3 reads MENU_ID into an unused local before forwarding.
            int menuId = TransferAccountsMenuFragment.MENU_ID;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 4: {
            // Kind 4 reads this array into an unused local; reading a non-constant static field
            // initializes TransferFragment's class if it was not yet initialized.
            KProperty<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 5: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         default: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
      }
   }
}
