package bindings

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.ViewBindingProperty
import viewbinding.viewBinding as fragmentViewBinding

/** A fragment's view binding, made by [viewBinder] from the fragment (viewbinding.viewBinding). */
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(viewBinder: (F) -> T): ViewBindingProperty<F, T> = fragmentViewBinding(viewBinder)
