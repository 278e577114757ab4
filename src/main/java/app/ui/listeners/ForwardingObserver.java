/*
 * LiveData observer forwarding each value, null included, to a Kotlin one-argument function. kind
 * picks one of six branches, all of which check target for null and call it. Only kind 4 reads a
 * static array of the transfer screen first.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.cylavel.mfm.transfers.presentation.TransferFragment;



import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Passes each LiveData value unchanged to target.invoke. kind only selects which screen's static
 * field is read, and every branch forwards the same way.
 */
public final class ForwardingObserver implements Observer {

   /**
    * Fixed branch selector; values other than 0 to 4 take the default branch.
    */
   public final int kind;
   public final Function1 target;

   public ForwardingObserver(int kind, Function1 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            // Throws with the name $tmp0 if target is null, so a null target fails on the first
            // value rather than at construction.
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
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 4: {
            KProperty<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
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
