package com.cylavel.mfm.menu

import com.cylavel.mfm.user_settings.json.MenuItem5

/**
 * One row of the side menu (MenuViewModel.menuState, MenuAdapter): a group header that expands,
 * a plain item, or the divider between two groups.
 */
sealed class MenuItemVo {

    data class Expandable(val group: MenuItemsGroup, val isExpanded: Boolean) : MenuItemVo()

    data class Simple(val item: MenuItem5) : MenuItemVo()

    object Divider : MenuItemVo()

    /**
     * The same row, possibly with other content: a header of the same group, an item with the same
     * target, or a divider.
     */
    fun itemsTheSame(other: MenuItemVo): Boolean = when (this) {
        is Expandable -> other is Expandable &&
            group.groupFeatureId == other.group.groupFeatureId && group.groupLabel == other.group.groupLabel
        is Simple -> other is Simple && item.urlType == other.item.urlType && item.url == other.item.url
        Divider -> other === Divider
    }

    fun contentsTheSame(other: MenuItemVo): Boolean = this == other
}
