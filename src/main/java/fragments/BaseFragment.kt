package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.FragmentComponentManager
import screenconfig.FragmentConfig

/** Base of the app's injected fragments: the fragment component fills their members on attach. */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {
    private var injected = false
    private var bottomBarShown = false

    /** A page set up by [params]: its layout, and the bottom bar while [FragmentConfig.Params.enabled]. */
    constructor(params: FragmentConfig.Params) : this(params.layoutRes) {
        bottomBarShown = params.enabled
    }

    /** The page's setup as the Ondot card hub base gives it: its layout. */
    class Options(val layoutId: Int)
    constructor(options: Options) : this(options.layoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).generatedComponent() as Injector).inject(this)
        }
    }

    /** The activity's factory, which makes the graph's view models (ViewModelComponent). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** Whether MainActivity shows its bottom bar, and its toolbar, while this page is open. */
    open fun displayBottomBar() = bottomBarShown
    open val isActivityToolbarVisible: Boolean get() = true

    /** Implemented by the fragment component. */
    interface Injector {
        fun inject(fragment: BaseFragment)
    }
}
