package viewbinding

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.ViewBindingProperty

object FragmentViewBinding {
    /** A dialog fragment's view binding, made by [binder] on first read while its view exists. */
    fun <F : DialogFragment, T : ViewBinding> create(fragment: F, binder: (Fragment) -> T): ViewBindingProperty<F, T> =
        fragment.viewBinding<F, T> { it: F -> binder(it) }
}
