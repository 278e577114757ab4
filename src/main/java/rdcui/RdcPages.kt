package rdcui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylavel.mfm.rdc.presentation.RdcAlvetecFragment
import com.cylavel.mfm.rdc.presentation.RdcHistoryFragment
import com.cylavel.mfm.rdc.presentation.RdcNewDepositFragment
import com.cylavel.mfm.rdc.presentation.RdcRootFragment
import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.mfm.ui.EmptyView

/**
 * The deposit root's tabs: the new deposit (0; the deposit framework's screen when the member's
 * accounts are served by it) and the history (1).
 */
class RdcPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = when {
        position == 1 -> RdcHistoryFragment()
        (fragment as? RdcRootFragment)?.usesDepositFramework() == true -> RdcAlvetecFragment()
        else -> RdcNewDepositFragment()
    }
}

/** Loads the deposit root's accounts again. */
class RdcRetryHandler(private val fragment: RdcRootFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.retry()
}

/** Shows a ShowState on an error view: hidden, or its title, description and retry button. */
object RdcErrorStateBinder {
    fun bind(binding: EmptyView, state: ShowState, retryHandler: View.OnClickListener) {
        binding.isVisible = state is ShowState.ShowViewState
        if (state !is ShowState.ShowViewState) return
        state.titleResId?.let { binding.headerText.setText(it) }
        state.descriptionResId?.let { binding.subHeaderText.setText(it) }
        binding.actionButton.isVisible = state.showAction
        binding.actionButton.setOnClickListener(retryHandler)
    }
}

/** Hands the amount typed on the new deposit page to its view model. */
class RdcAmountTextWatcher(private val fragment: RdcNewDepositFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = fragment.amountChanged(s?.toString())
}

/** Hands the memo typed on the new deposit page to its view model. */
class RdcMemoTextWatcher(private val fragment: RdcNewDepositFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = fragment.memoChanged(s?.toString())
}

/** The toolbar casts a shadow while [content] is scrolled away from its top. */
fun Fragment.configureScrollBasedElevation(content: NestedScrollView) {
    val elevation = yd.dpToPx(4).toFloat()
    content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        (activity as? AppCompatActivity)?.supportActionBar?.elevation = if (scrollY > 0) elevation else 0f
    })
}
