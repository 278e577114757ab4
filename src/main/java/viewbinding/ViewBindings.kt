package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.FragmentCallbackViewBindingProperty
import com.cylavel.common.presentation.view_binding.ViewBindingProperty

/** A fragment's view binding, made by [viewBinder] from the fragment on first read after its view exists. */
@JvmName("viewBindingFragment")
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    FragmentCallbackViewBindingProperty(viewBinder)

/** A fragment's view binding, bound by [vbFactory] to the fragment's view. */
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView
): ViewBindingProperty<F, T> = FragmentCallbackViewBindingProperty { fragment: F -> vbFactory(viewProvider(fragment)) }

/** A value made from the fragment on first read and kept for its view's lifetime. */
fun <F : Fragment, T : ViewBinding> Fragment.viewLifecycleProperty(initializer: (F) -> T): ViewBindingProperty<F, T> =
    FragmentCallbackViewBindingProperty(initializer)
