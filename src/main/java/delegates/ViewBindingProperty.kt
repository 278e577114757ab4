package delegates

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.ViewBindingProperty
import viewbinding.viewBinding

/** A fragment's view binding, made by [factory] from the fragment on first read after its view exists. */
fun <F : Fragment, T : ViewBinding> F.viewBindingProperty(factory: (Fragment) -> T): ViewBindingProperty<F, T> =
    viewBinding<F, T> { fragment: F -> factory(fragment) }
