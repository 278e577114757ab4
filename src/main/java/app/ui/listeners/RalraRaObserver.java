/*
 * LiveData observer that forwards each value to a Kotlin one-argument function. kind chooses among
 * five branches that differ only in an unused static field read. Every branch checks target for
 * null before calling it.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.cylavel.mfm.skip_payment.RalraRaFragment;
import com.cylavel.mfm.transfers.presentation.TransferFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Forwards every observed value, null included, to target.invoke. kind only picks which fragment's
 * static field is read first.
 */
public final class RalraRaObserver implements Observer {

   public final int kind;
   public final Function1 target;

   public RalraRaObserver(int kind, Function1 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {

      switch (this.kind) {
         case 0: {
            // Throws with the name $tmp0 when target is null.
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
            // Kind 2 reads RalraRaFragment's array and kind 3 reads TransferFragment's; each read
            // may initialize that class on first access.
            KProperty<Object>[] kPropertyArr = RalraRaFragment.PROPERTIES;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 3: {
            KProperty<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         // Negative kinds and kinds above 3 land here.
         default: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
      }
   }
}
