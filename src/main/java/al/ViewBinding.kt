package al

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cylavel.common.presentation.view_binding.ViewBindingProperty
import viewbinding.viewBinding as fragmentViewBinding

/** The same as viewbinding.viewBinding: the fragment's view bound by [vbFactory]. */
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(vbFactory: (View) -> T): ViewBindingProperty<F, T> =
    fragmentViewBinding(vbFactory)
