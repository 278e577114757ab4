/*
 * LiveData observer that passes each value, null included, unchanged to a Kotlin one-argument
 * function chosen at construction. Every value of kind reaches target.invoke. Kinds 4 and 5 first
 * read the same static array of the transfer screen, and only kind 2 skips the null check on
 * target.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.cylavel.mfm.transfers.presentation.TransferFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Forwards each value to target.invoke. kind only decides which static field, if any, is read
 * first.
 */
public final class ExternalWebObserver implements Observer {

   public final int kind;
   public final Function1 target;

   public ExternalWebObserver(int kind, Function1 target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            // Throws with the name $tmp0 when target is null, before any call is made.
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
            // Unlike every other branch, this one calls target.invoke without the
            // Intrinsics.checkNotNullParameter call first.
            target.invoke(value);
            return;
         }
         case 3: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 4: {
            // Kinds 4 and 5 both store this array in an unused local, so they act alike.
            KProperty<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         case 5: {
            KProperty<Object>[] kPropertyArr = TransferFragment.viewBindingProperties;
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
         // Negative kinds and kinds above 5 end up here.
         default: {
            Intrinsics.checkNotNullParameter(target, "$tmp0");
            target.invoke(value);
            return;
         }
      }
   }
}
