package bindingdelegates

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.ViewBindingProperty
import viewbinding.viewLifecycleProperty

/** View binding delegates of fragments. */
object ViewBindingDelegates {
    /** The fragment's view binding, made by [binder] on first read and kept for its view's lifetime. */
    @JvmStatic
    fun <F : Fragment, T : ViewBinding> viewBinding(fragment: F, binder: (F) -> T): ViewBindingProperty<F, T> =
        fragment.viewLifecycleProperty(binder)
}
