/*
 * One OnClickListener class shared by three click handlers: type picks the handler, and first and
 * second carry the objects that handler needs, whose runtime types must match it. Type 0 either
 * retries in the bottom sheet's view model or pops the navigation back stack, type 1 passes a
 * check item's id to the content's callback, and every other type passes a menu item to the
 * transfer fragment's callback.
 */
package app.braravio.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import checkitems.CheckItem;
import checkitems.CheckItemsFragment;

import com.cylavel.mfm.quick_balance.BraraVioBottomSheetFragment;
import com.cylavel.mfm.quick_balance.BraraVioState;
import com.cylavel.mfm.quick_balance.BraraVioViewModel;
import com.cylavel.mfm.quick_balance.RetryCoroutine;
import com.cylavel.mfm.user_settings.json.MenuItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import transfers.TransferItemsFragment;

public final class BraraVioClickListener implements View.OnClickListener {
   /**
    * Cast in onClick to the handler's first object: the state, the check-items content or the
    * transfer fragment.
    */
   public final Object first;
   public final Object second;
   // Selects which of the shared click handlers runs
   public final int type;

   /**
    * Nothing is checked here; a first or second object of the wrong type for the given type fails
    * with ClassCastException only when the view is clicked.
    */
   public BraraVioClickListener(final Object first, final Object second, final int type) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      // 0: a BraraVioState and the bottom sheet; 1: the check-items content and a CheckItem;
      // any other value: TransferItemsFragment and MenuItem.
      switch (type) {
      case 0:
         BraraVioState state = (BraraVioState) first;
         BraraVioBottomSheetFragment fragment = (BraraVioBottomSheetFragment) second;
         // Only the service-unavailable state retries, launching RetryCoroutine on the IO
         // dispatcher; every other state pops the back stack.
         if (state instanceof BraraVioState.ServiceUnavailableRetryState) {
            KProperty<Object>[] fragmentProperties = BraraVioBottomSheetFragment.delegatedProperties;
            // The view model comes from the fragment's delegate; its scope and its io dispatcher
            // run the retry.
            BraraVioViewModel viewModel = (BraraVioViewModel) fragment.viewModelDelegate.getValue();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatchers.io(), CoroutineStart.DEFAULT, new RetryCoroutine(viewModel, null));
         } else {
            // Pops the current destination from the fragment's navigation back stack.
            NavHostFragment.findNavController(fragment).popBackStack();
         }
         break;
      case 1:
         CheckItemsFragment.Content content = (CheckItemsFragment.Content) first;
         final CheckItem item = (CheckItem) second;
         KProperty<Object>[] contentProperties = CheckItemsFragment.Content.delegatedProperties;
         Intrinsics.checkNotNullParameter(content, "this$0");
         Intrinsics.checkNotNullParameter(item, "$item");
         // Only the item's id is passed on, not the whole CheckItem.
         content.onItemClick.invoke(item.id);
         break;
      // Any type other than 0 or 1, negative values included, lands here.
      default:
         TransferItemsFragment transferItemsFragment = (TransferItemsFragment) first;
         MenuItem menuItem = (MenuItem) second;
         KProperty<Object>[] transferProperties = TransferItemsFragment.delegatedProperties;
         Intrinsics.checkNotNullParameter(transferItemsFragment, "this$0");
         Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
         // The whole MenuItem is handed to onMenuItemClick.
         transferItemsFragment.onMenuItemClick.invoke(menuItem);
         break;
      }

   }
}
