package app.braravio.ui;

import android.view.View;

import checkitems.CheckItem;
import checkitems.CheckItemsFragment;

import ck.z_2;

import com.cylavel.mfm.quick_balance.BraraVioBottomSheetFragment;
import com.cylavel.mfm.quick_balance.BraraVioState;
import com.cylavel.mfm.quick_balance.BraraVioViewModel;
import com.cylavel.mfm.quick_balance.RetryCoroutine;
import com.cylavel.mfm.user_settings.json.MenuItem;

import de.s0_2;

import transfers.TransferItemsFragment;

/**
 * One listener class shared by three screens; type picks the branch and decides how first and
 * second are cast.
 */
public final class BraraVioClickListener implements View.OnClickListener {
   public final Object first;
   public final Object second;
   // Selects which of the shared click handlers runs
   public final int type;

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
         // dispatcher; every other state takes the e.b_2 path.
         if (state instanceof BraraVioState.ServiceUnavailableRetryState) {
            bj.k_2<Object>[] fragmentProperties = BraraVioBottomSheetFragment.delegatedProperties;
            BraraVioViewModel viewModel = (BraraVioViewModel) fragment.viewModelDelegate.getValue();
            s0_2.p(z_2.h(viewModel), viewModel.dispatchers.io(), 0, new RetryCoroutine(viewModel, null), 2);
         } else {
            e.b_2.m(fragment).p();
         }
         break;
      case 1:
         CheckItemsFragment.Content content = (CheckItemsFragment.Content) first;
         final CheckItem item = (CheckItem) second;
         bj.k_2<Object>[] contentProperties = CheckItemsFragment.Content.delegatedProperties;
         vi.j_2.f(content, "this$0");
         vi.j_2.f(item, "$item");
         // Only the item's id is passed on, not the item.
         content.onItemClick.f(item.id);
         break;
      default:
         TransferItemsFragment transferItemsFragment = (TransferItemsFragment) first;
         MenuItem menuItem = (MenuItem) second;
         bj.k_2<Object>[] transferProperties = TransferItemsFragment.delegatedProperties;
         vi.j_2.f(transferItemsFragment, "this$0");
         vi.j_2.f(menuItem, "$menuItem");
         transferItemsFragment.onMenuItemClick.f(menuItem);
         break;
      }

   }
}
