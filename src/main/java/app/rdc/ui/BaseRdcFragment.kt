package app.rdc.ui

/**
 * Base of a deposit page shown inside another (the ineligible members in the deposit root), or on
 * its own with a close button (argument "showCloseButton").
 */
abstract class BaseRdcFragment : fragments.BaseFragment(0) {
    /** The page's title, 0 for none. */
    abstract fun titleResId(): Int

    val showCloseButton: Boolean get() = arguments?.getBoolean("showCloseButton") ?: false
}
