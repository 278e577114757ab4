/*
 * Shows a batch's checks through an AsyncListDiffer, which compares each new list with the shown
 * one by localId and by content, then updates this adapter. Each bound row decodes the front
 * image, formats the amount and picks a status text from the item's status and result. The buttons
 * report the item's localId, not its position.
 */
package batch

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.text.FormatUtilsKt
import checks.CheckItem
import com.cylavel.ofxclmobile.catholicfcu.R
import deposit.DepositItemStatus
import model.DepositItemResult

/**
 * The checks of a batch: the front's photo, the amount and where its request stands; a check can be
 * edited ([onEdit]) and deleted ([onDelete]), and a failed request retried ([onRetry]), by local id.
 */
class BatchDetailsAdapter(
    private val onEdit: (String) -> Unit,
    private val onDelete: (String) -> Unit,
    private val onRetry: (String) -> Unit,
) : RecyclerView.Adapter<BatchDetailsAdapter.Holder>() {
    /**
     * New lists go in through differ.submitList; the count and the binding read
     * differ.currentList, so a list given any other way is not shown.
     */
    val differ = AsyncListDiffer(this, Diff)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.rdcBatchItemImage)
        val amount: TextView = view.requireViewById(R.id.rdcBatchItemAmount)
        val status: TextView = view.requireViewById(R.id.rdcBatchItemStatus)
        val edit: View = view.requireViewById(R.id.rdcBatchItemEditButton)
        val delete: View = view.requireViewById(R.id.rdcBatchItemDeleteButton)
        val retry: View = view.requireViewById(R.id.rdcBatchItemRetryButton)
    }

    override fun getItemCount() = differ.currentList.size

    override fun getItemId(position: Int) = differ.currentList[position].localId.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.rdc_batch_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = differ.currentList[position]
        // A missing front, or bytes that BitmapFactory can't decode, give null and leave the image
        // empty.
        holder.image.setImageBitmap(item.front?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        holder.amount.text = FormatUtilsKt.formatDecimalAsMoney(item.amount)
        // RESULT_RECEIVED with a Failure shows its error and the retry button. RESULT_RECEIVED
        // with a Success shows its message, and with any other result no text. Every other status
        // shows the in-progress label.
        val failed = item.status == DepositItemStatus.RESULT_RECEIVED && item.result is DepositItemResult.Failure
        holder.status.text = when {
            failed -> (item.result as DepositItemResult.Failure).error.message
            item.status == DepositItemStatus.RESULT_RECEIVED -> (item.result as? DepositItemResult.Success)?.message
            else -> holder.itemView.context.getString(R.string.rdcBatchErrorInProgressLabel)
        }
        holder.retry.isVisible = failed
        // The listeners are set again on every bind, so a recycled row reports the localId of the
        // item it now shows.
        holder.edit.setOnClickListener { onEdit(item.localId) }
        holder.delete.setOnClickListener { onDelete(item.localId) }
        holder.retry.setOnClickListener { onRetry(item.localId) }
    }

    private object Diff : DiffUtil.ItemCallback<CheckItem>() {
        override fun areItemsTheSame(oldItem: CheckItem, newItem: CheckItem) = oldItem.localId == newItem.localId
        /**
         * Contents are compared with CheckItem's equals, so a change to any field it compares
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: CheckItem, newItem: CheckItem) = oldItem == newItem
    }
}
