package com.cylavel.mfm.menu

/**
 * A side-menu group: the feature it stands for, its label and its visible items.
 */
data class MenuItemsGroup(
    val groupFeatureId: String,
    val groupLabel: String,
    val items: List<MenuItemVo.Simple>,
)
