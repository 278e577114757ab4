/*
 * Two static helpers: one returns the host activity's ViewModelStore, and the other appends a
 * number and text to a builder.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class CommonHelpers {

   public static ViewModelStore getActivityViewModelStore(Fragment fragment, String msg) {
      ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, msg);
      return viewModelStore;
   }

   /**
    * Mutates the builder: "a" with 3 and "b" gives "a3b", which is also left in the builder.
    */
   public static String appendAndGet(StringBuilder stringBuilder, int num, String text) {
      stringBuilder.append(num);
      stringBuilder.append(text);
      return stringBuilder.toString();
   }
}
