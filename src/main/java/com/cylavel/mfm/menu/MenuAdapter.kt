/*
 * Renders a flat menu of group headers, dividers and items in a RecyclerView, with
 * MenuItemDiffCallback diffing each submitted list. getItemViewType maps each MenuItemVo case to a
 * code, onCreateViewHolder inflates the binding or layout for that code, and onBindViewHolder
 * fills headers and items from the item at that position. Clicks on headers and on items both go
 * out through the single onItemClick callback, so whoever sets it decides what expanding a group
 * or opening an item does. selectedItem is shared state that is read only during binding, to
 * colour the matching item's title.
 */
package com.cylavel.mfm.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.ofxclmobile.catholicfcu.R
import app.binding.MenuGroupHeaderBinding
import app.binding.MenuItemBinding
import yd.getDrawableViaName
import yd.setOnSingleClickListener

class MenuAdapter : ListAdapter<MenuItemVo, RecyclerView.ViewHolder>(MenuItemDiffCallback) {
    /**
     * Each bound Simple row is compared with this using ==. Assigning it notifies nothing, so the
     * highlight changes only on rows that are bound again afterwards.
     */
    var selectedItem: MenuItemVo? = null

    // View types: 0 group header, 1 divider, 2 item
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MenuItemVo.Expandable -> 0
            is MenuItemVo.Simple -> 2
            MenuItemVo.Divider -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The codes here must match those from getItemViewType; any other code throws.
        when (viewType) {
            0 -> {
                val binding = MenuGroupHeaderBinding.inflate(inflater, parent, false)
                return GroupHeaderViewHolder(binding)
            }

            2 -> {
                val binding = MenuItemBinding.inflate(inflater, parent, false)
                return ItemViewHolder(binding)
            }

            1 -> {
                // Dividers have no binding class and no branch in onBindViewHolder, so the
                // inflated layout is shown exactly as inflated.
                val itemView = inflater.inflate(R.layout.menu_item_divider, parent, false)
                return DividerViewHolder(itemView)
            }

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    var onItemClick: ((MenuItemVo) -> Unit)? = null

    /**
     * Delegates to the payload overload with an empty list, so both entry points share one binding
     * routine.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // A DividerViewHolder matches no branch, so nothing is done for it.
        when (holder) {
            is GroupHeaderViewHolder -> {
                val groupToggled = getItem(position) as MenuItemVo.Expandable
                val groupLabel = groupToggled.group.groupLabel
                with(holder.binding) {
                    groupTitle.text = groupLabel.uppercase()
                    groupTitle.contentDescription = groupLabel.lowercase()

                    // Expanded groups show the down arrow and collapsed groups show the up arrow.
                    val iconResId = if (groupToggled.isExpanded) {
                        R.drawable.icon_angle_down
                    } else {
                        R.drawable.icon_angle_up
                    }
                    groupToggleIcon.setImageResource(iconResId)

                    // The header's own divider line is hidden only on the row at position 0; every
                    // later header keeps it.
                    menuGroupHeaderDivider.isVisible = position > 0

                    // The listener is keyed by a string built from the adapter position, for
                    // example MAIN_MENU_HEADER_3 for position 3. It passes the Expandable item to
                    // the callback, not its group.
                    root.setOnSingleClickListener("MAIN_MENU_HEADER_$position") {
                        onItemClick?.invoke(groupToggled)
                    }
                }
            }

            is ItemViewHolder -> {
                val item = getItem(position) as MenuItemVo.Simple
                with(holder.binding) {
                    // Item rows use a plain click listener, unlike headers.
                    root.setOnClickListener { onItemClick?.invoke(item) }
                    val label = item.item.label
                    menuItemTitle.text = label

                    val icon = item.item.icon
                    val drawable = getDrawableViaName(
                        R.drawable.icon_empty_menu,
                        root.context,
                        icon
                    )
                    menuItemIcon.setImageResource(drawable)
                    // Only the item equal to selectedItem gets the primary colour. Every other row
                    // is set to textPrimary, so a recycled holder never keeps the previous row's
                    // highlight.
                    val color = root.context.getColor(
                        if (item == selectedItem) R.color.primary else R.color.textPrimary
                    )
                    menuItemTitle.setTextColor(color)
                }
            }
        }
    }

    inner class GroupHeaderViewHolder(val binding: MenuGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ItemViewHolder(val binding: MenuItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The identity and content checks are left to MenuItemVo's own itemsTheSame and
     * contentsTheSame.
     */
    object MenuItemDiffCallback : DiffUtil.ItemCallback<MenuItemVo>() {
        override fun areItemsTheSame(oldItem: MenuItemVo, newItem: MenuItemVo): Boolean {
            return oldItem.itemsTheSame(newItem)
        }

        override fun areContentsTheSame(oldItem: MenuItemVo, newItem: MenuItemVo): Boolean {
            return oldItem.contentsTheSame(newItem)
        }

        /**
         * A payload exists only for the same Expandable whose expansion flipped. For example, old
         * isExpanded false and new true gives the payload true. Any other pair, including a
         * Divider or a Simple item, gives null.
         */
        override fun getChangePayload(oldItem: MenuItemVo, newItem: MenuItemVo): Any? {
            if (oldItem !is MenuItemVo.Expandable
                || newItem !is MenuItemVo.Expandable
            ) return null
            if (oldItem.itemsTheSame(newItem) && oldItem.isExpanded != newItem.isExpanded) {
                return newItem.isExpanded
            }
            return null
        }
    }
}
