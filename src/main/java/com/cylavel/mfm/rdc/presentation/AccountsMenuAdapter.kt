/*
 * Supplies the rows of an account picker whose items are AccountInfo values: each row looks up the
 * AccountEntry with the same fallbackLabel in a companion list shared by all instances and binds
 * that entry's display data into a new row view. The closed view and the drop-down rows use one
 * builder, and only drop-down rows can take the highlighted layout.
 */
package com.cylavel.mfm.rdc.presentation

import accounts.AccountEntry
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.cylavel.ofxclmobile.catholicfcu.R
import app.deposit2.AccountInfo
import app.deposit2.DepositModel
import rdcui.AccountItemViewHolder

class AccountsMenuAdapter(
    context: Context?, listAccounts : ArrayList<AccountInfo>?) :
    ArrayAdapter<AccountInfo>(context!!, 0, listAccounts!!) {

    private fun createItemView(position: Int, parent: ViewGroup, accountView : Boolean): View {
        var res: View? = null
        val accntInfo = getItem(position)
        // Throws if no AccountEntry has this row's fallbackLabel, so the shared list must be
        // filled through getAccountItems before any row is drawn.
        val accntItem = accountItems.firstOrNull { it.account.fallbackLabel == accntInfo?.fallbackLabel}!!

        // The selected layout is only used for drop-down rows
        val layout = if(accountView || DepositModel.getInstance().selectedIndexLive.value!= position){
            R.layout.accounts_menu_item
        }else{
            R.layout.accounts_menu_selected_item
        }

        // Each call builds a new AccountItemViewHolder for the chosen layout, and the row view is
        // taken from it.
        AccountItemViewHolder(layout, parent).also {
            res = it.itemView
            it.bind(accntItem.display)
        }

        return res!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, parent, false)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, parent, true)
    }

    companion object {
        /**
         * Lives on the companion, so its contents outlast any one adapter.
         */
        private val accountItems = mutableListOf<AccountEntry>()
        fun getAccountItems(): MutableList<AccountEntry> = accountItems
    }
}
