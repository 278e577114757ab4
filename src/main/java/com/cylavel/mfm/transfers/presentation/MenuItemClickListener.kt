package com.cylavel.mfm.transfers.presentation

import com.cylavel.mfm.user_settings.json.MenuItem

/** What a tap on an entry of a transfers menu (app.transfers.ui.MenuAdapter) does. */
class MenuItemClickListener(private val onClick: (MenuItem) -> Unit) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) = onClick(item)

    companion object {
        /** An entry of a transfers menu: [label], and [target], what a tap on it opens or picks. */
        fun entry(label: String, target: String = "", itemType: MenuItem.ItemType = MenuItem.ItemType.Item) =
            MenuItem().also {
                it.label = label
                it.target = target
                it.itemType = itemType
            }
    }
}
