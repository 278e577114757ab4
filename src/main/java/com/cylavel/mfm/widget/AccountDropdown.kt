package com.cylavel.mfm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * A field that shows the account chosen for it (name and balance) under its label (android:hint),
 * with an error below; a tap opens the accounts to choose from (its click listener).
 */
class AccountDropdown(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val label: TextView
    private val value: TextView
    private val errorText: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.account_dropdown, this)
        label = findViewById(R.id.accountDropdownLabel)!!
        value = findViewById(R.id.accountDropdownValue)!!
        errorText = findViewById(R.id.accountDropdownError)!!
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        label.text = array.getText(0)
        array.recycle()
    }

    /** The message under the field; null or empty hides it. */
    var error: CharSequence?
        get() = errorText.text.takeIf { errorText.visibility == VISIBLE }
        set(message) {
            errorText.text = message
            errorText.visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
        }

    /** Shows [account], or the prompt to choose one. */
    fun setAccount(account: Account?) {
        value.text = if (account == null) context.getString(R.string.transferSelectAccount)
        else "${account.displayName ?: account.name}  ${account.defaultBalanceFormatted.orEmpty()}"
    }
}
