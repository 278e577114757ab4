package app.rdc.ui

import com.cylavel.mfm.rdc_multicheck.domain.MemberAccountItem

/** A row of the menu of accounts a deposit can go to: an account. */
sealed class MenuItem {
    data class Account(val account: MemberAccountItem) : MenuItem()
}
