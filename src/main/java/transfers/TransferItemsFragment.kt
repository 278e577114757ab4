package transfers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.mfm.user_settings.json.MenuItem
import kotlin.reflect.KProperty

/**
 * The row of an entry of a transfers menu: a tap hands its MenuItem to [onMenuItemClick]. MenuAdapter
 * makes the rows as app.transfers.ui.AccountsRepository, and app.braravio.ui.BraraVioClickListener
 * (its transfers branch) names the same row by this class.
 */
open class TransferItemsFragment(itemView: View, @JvmField val onMenuItemClick: (MenuItem) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        /** The row's delegated properties (the binding of AccountsRepository). */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf()
    }
}
