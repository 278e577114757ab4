/*
 * LiveData observer passing every value, null included, to a Kotlin one-argument function held in
 * target. kind picks a branch on each call. Kind 3, kind 4 and the default branch read a static
 * field of a screen class into an unused local, then every branch checks target for null and
 * invokes it.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.cylavel.mfm.skip_payment.RalraRaFragment;
import com.cylavel.mfm.transfers.presentation.TransferAccountsMenuFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Forwards each value as is to target.invoke. The six kinds differ only in the static field read
 * before forwarding.
 */
public final class TransferAccountsObserver implements Observer {

   public final int kind;
   public final Function1 target;

   public TransferAccountsObserver(int kind, Function1 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            // Throws with the name $tmp0 if target is null.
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
            KProperty<Object>[] kPropertyArr = RalraRaFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 4: {
            // MENU_ID is stored but not used; the value goes to target unchanged.
            int menuId = TransferAccountsMenuFragment.MENU_ID;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         default: {
            // The default branch takes negative kinds and kinds above 4, and reads
            // TransferFragment's array first.
            KProperty<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
      }
   }
}
