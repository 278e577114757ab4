package rdcui

import analytics.SetupAnalyticsUseCase
import config.Deposit

/**
 * Base of the check deposit pages (the deposit root and its tabs): injected by the fragment
 * component, with the bottom bar shown.
 */
abstract class RdcBaseFragment(layoutId: Int) : fragments.BaseFragment(layoutId) {
    constructor(config: Deposit.Builder) : this(config.layoutId)

    lateinit var logEventsUseCase: SetupAnalyticsUseCase

    override fun displayBottomBar() = true
}
