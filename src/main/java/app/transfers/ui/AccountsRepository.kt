package app.transfers.ui

import android.view.View
import app.binding.MenuItemBinding
import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty
import com.cylavel.mfm.user_settings.json.MenuItem
import kotlin.reflect.KProperty
import transfers.TransferItemsFragment

/** The row of a transfers menu entry (layout transfers_dashboard_menu_item); a tap goes to [onItemClick]. */
class AccountsRepository(itemView: View, onItemClick: (MenuItem) -> Unit) : TransferItemsFragment(itemView, onItemClick) {
    /** The row's views, bound once; MenuAdapter reads it with properties[0]. */
    @JvmField
    val binding = CachedViewBindingProperty<AccountsRepository, MenuItemBinding> { MenuItemBinding.bind(it.itemView) }

    companion object {
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(AccountsRepository::binding)
    }
}
