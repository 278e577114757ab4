package preferences

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Base of the app's preference lists: the fragment component fills their members when they attach,
 * and their view models come from the activity's factory (ViewModelComponent).
 */
abstract class MfmBasePreferenceFragment : PreferenceFragmentCompat() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as Injector).inject(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** Implemented by the fragment component. */
    interface Injector {
        fun inject(fragment: MfmBasePreferenceFragment)
    }
}
