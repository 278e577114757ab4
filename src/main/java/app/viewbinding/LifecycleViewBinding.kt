package app.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.ViewBindingProperty
import viewbinding.viewLifecycleProperty

/** A fragment's view binding, made by [binder] on first read and kept for its view's lifetime. */
fun <T : ViewBinding> Fragment.lifecycleViewBinding(binder: (Fragment) -> T): ViewBindingProperty<Fragment, T> =
    viewLifecycleProperty(binder)
