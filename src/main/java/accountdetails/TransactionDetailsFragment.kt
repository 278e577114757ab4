/*
 * Shows the details of one transaction. The fragment inflates its layout, then fills the views
 * from a view model that the factory builds from the fragment's arguments. Fixed values are
 * written once in onViewCreated. The account labels, the account texts and the visibility of the
 * destination row follow LiveData tied to the view's lifecycle. The close button returns through
 * the activity's back handling.
 */
package accountdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding.FragmentTransactionDetailsBinding
import app.viewbinding.lifecycleViewBinding
import app.views.bind
import app.views.onClick
import com.cylavel.ofxclmobile.catholicfcu.R

class TransactionDetailsFragment : BaseFragment() {
    /**
     * Must be assigned before viewModel is first read, because the factory reads it inside create.
     */
    lateinit var transactionDetailsViewModelAssistedFactory: TransactionDetailsViewModelAssistedFactory

    private val viewModel by viewModels<TransactionDetailsViewModel> {
        TransactionDetailsViewModelFactory(this)
    }

    private val viewBinding by lifecycleViewBinding {
        FragmentTransactionDetailsBinding.bind(it.requireView())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_transaction_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.run {
            transactionIcon.setImageResource(viewModel.iconRes)
            transactionAmountTitleField.text = viewModel.title
            transactionDescriptionField.text = viewModel.description
            closeButton.onClick(null) { requireActivity().onBackPressed() }
            dateField.text = viewModel.date
            memoField.bind(viewModel.memo, memoWrapper)

            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not add a second set.
            viewModel.accountFromLabel.observe(viewLifecycleOwner) {
                accountFromLabel.text = it
            }

            viewModel.accountFromText.observe(viewLifecycleOwner) {
                accountFromField.text = it
            }

            viewModel.accountToText.observe(viewLifecycleOwner) {
                accountToField.text = it
            }

            viewModel.accountToVisible.observe(viewLifecycleOwner) {
                accountToWrapper.isVisible = it
            }
        }
    }
}
