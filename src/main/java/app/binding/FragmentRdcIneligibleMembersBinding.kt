/*
 * Wraps IneligibleMembersBinding under this layout's binding type. bind delegates to it, and each
 * getter reads the wrapped binding's view on every access.
 */
package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of layout/fragment_rdc_ineligible_members: IneligibleMembersBinding, its close button under its id. */
class FragmentRdcIneligibleMembersBinding private constructor(private val binding: IneligibleMembersBinding) : ViewBinding {
    /**
     * Exposes the wrapped closeButton under this layout's id name.
     */
    val rdcIneligibleMembersCloseButton get() = binding.closeButton
    val headerView get() = binding.headerView
    val recyclerView get() = binding.recyclerView

    override fun getRoot() = binding.root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentRdcIneligibleMembersBinding(IneligibleMembersBinding.bind(view))
    }
}
