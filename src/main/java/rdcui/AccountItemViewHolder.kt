package rdcui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.cylavel.ofxclmobile.catholicfcu.R

/** A row of the deposit framework's account picker (accounts_menu_item, accounts_menu_selected_item). */
class AccountItemViewHolder(layout: Int, parent: ViewGroup) {
    val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)

    fun bind(display: String) {
        itemView.requireViewById<TextView>(R.id.accountsMenuItemText).text = display
    }
}
