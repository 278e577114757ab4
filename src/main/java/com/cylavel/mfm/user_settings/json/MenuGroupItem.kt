/*
 * One main-menu group with a label, an optional icon and its MenuItem5 entries.
 */
package com.cylavel.mfm.user_settings.json

import androidx.annotation.Keep

@Keep
data class MenuGroupItem(
        val groupLabel: String,
        val groupIcon: String?,
        val items: List<MenuItem5>,
)
