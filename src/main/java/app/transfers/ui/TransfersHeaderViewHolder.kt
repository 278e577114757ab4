package app.transfers.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderItemBinding
import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty
import kotlin.reflect.KProperty

/** The row of a transfers menu section's title (layout transfers_dashboard_header_item). */
class TransfersHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row's views, bound once; MenuAdapter reads it with properties[0]. */
    @JvmField
    val binding = CachedViewBindingProperty<TransfersHeaderViewHolder, HeaderItemBinding> { HeaderItemBinding.bind(it.itemView) }

    companion object {
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(TransfersHeaderViewHolder::binding)
    }
}
