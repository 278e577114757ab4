/*
 * Shows the deposit history and the members who may not deposit checks as vertical lists.
 * RdcHistoryAdapter gets whole lists through ListAdapter, which diffs them in the background and
 * calls onItemClick with the tapped deposit. IneligibleMembersAdapter reads its members list
 * directly, so the caller must notify it after changing that list. The two extensions set up a
 * list's layout and dividers and show an error view with a retry button.
 */
package app.rdc.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding
import app.binding.IneligibleMemberBinding
import app.text.FormatUtilsKt
import com.cylavel.mfm.auth.json.MemberAccount
import com.cylavel.mfm.rdc.json.RdcHistoryItem
import com.cylavel.mfm.rdc.presentation.view_model.ErrorViewState
import com.cylavel.mfm.ui.EmptyView
import com.cylavel.ofxclmobile.catholicfcu.R
import rdc.RdcItemStatus
import rdcui.RdcErrorStateBinder

/** The deposits of the history: status, account, date and amount; a tap opens the deposit. */
class RdcHistoryAdapter : ListAdapter<RdcHistoryItem, RdcHistoryAdapter.Holder>(Diff) {
    /**
     * The click listener reads this property at tap time, so a handler set after rows are bound
     * still applies to them. The default ignores taps.
     */
    var onItemClick: (RdcHistoryItem) -> Unit = {}

    class Holder(val binding: HistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HistoryItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.rdc_history_item, parent, false)))

    /**
     * A recycled holder gets a new listener on each bind, so a tap always opens the item the row
     * now shows, not one it showed before.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            icon.setImageResource(statusIcon(item.status))
            description.text = item.accountDisplayName
            date.text = FormatUtilsKt.formatDate(item.scanDate)
            amount.text = FormatUtilsKt.formatDecimalAsMoney(item.acceptedAmount)
            root.setOnClickListener { onItemClick(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<RdcHistoryItem>() {
        /**
         * Rows match by itemId, so a changed deposit redraws its row in place instead of being
         * removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: RdcHistoryItem, newItem: RdcHistoryItem) = oldItem.itemId == newItem.itemId
        override fun areContentsTheSame(oldItem: RdcHistoryItem, newItem: RdcHistoryItem) = oldItem == newItem
    }

    companion object {
        /**
         * Each status gets its own large icon: success, a clock for pending and a block sign for
         * failed.
         */
        fun statusIcon(status: RdcItemStatus) = when (status) {
            RdcItemStatus.SUCCESS -> R.drawable.icon_success_big
            RdcItemStatus.PENDING -> R.drawable.icon_clock_big
            RdcItemStatus.FAILED -> R.drawable.icon_block_big
        }
    }
}

/** The members that may not deposit checks, by name. */
class IneligibleMembersAdapter : RecyclerView.Adapter<IneligibleMembersAdapter.Holder>() {
    /**
     * Changing this list does not redraw the view. Call a notify method afterwards, or rows and
     * the item count will be out of step.
     */
    val members = mutableListOf<MemberAccount>()

    class Holder(val binding: IneligibleMemberBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(IneligibleMemberBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.rdc_ineligible_member, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.memberName.text = members[position].name
    }

    override fun getItemCount() = members.size
}

/** Shows [viewState] on this error view; its button runs [retry]. */
fun EmptyView.bindErrorView(viewState: ErrorViewState, retry: () -> Unit) =
    RdcErrorStateBinder.bind(this, viewState) { retry() }

/** A vertical list with dividers between its rows. */
fun Fragment.bindRecyclerView(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(requireContext())
    // Each call adds one more divider decoration. Call this once per RecyclerView, or the dividers
    // are drawn twice.
    recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
}
