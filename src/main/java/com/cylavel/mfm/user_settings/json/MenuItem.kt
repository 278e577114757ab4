package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

/**
 * One entry of the bottom bar as MenuViewModel.menuItems builds it: the label and icon name of
 * the MenuItem5 it came from (item5), and target, the deeplink it opens (MenuViewModel.toDeeplink).
 * The transfers menus (app.transfers.ui.MenuAdapter) list these too: an entry, or with itemType
 * SectionHeader the title of the entries below it.
 */
@Keep
class MenuItem {
    @JvmField
    var label: String = ""
    var icon: String? = null
    var target: String = ""
    var item5: MenuItem5? = null
    @JvmField
    var itemType: ItemType = ItemType.Item

    enum class ItemType { Item, SectionHeader }
}
