package tabs

import com.cylavel.ofxclmobile.catholicfcu.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Names the deposit root's tabs, which have no other configuration: New Deposit, then History. */
class EmptyTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.rdcTabNewDeposit else R.string.rdcTabHistory)
    }
}
