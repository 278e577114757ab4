package accountdetails

/** Base of the account detail pages: an injected page that makes its own view. */
abstract class BaseFragment : fragments.BaseFragment(0)
