/*
 * Shows a transaction history list that mixes three row kinds: transaction rows, range header rows
 * and a loading row. Callers submit DataItem values. getItemViewType maps each item to a view type
 * constant, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it in.
 * DataItemDiffCallback matches rows by key and compares their contents by equality. Binding the
 * last position runs onLastItemBound, so the caller learns when the end of the list is on screen.
 */
package com.cylavel.mfm.accounts.details

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionHistoryItemBinding
import app.text.formatDate
import app.text.selectObject
import app.views.setFormattedText
import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty
import com.cylavel.mfm.accounts.json.Transaction
import com.cylavel.ofxclmobile.catholicfcu.R
import java.math.BigDecimal
import java.time.ZoneId

class TransactionsAdapter(
	private val fragmentManager: FragmentManager,
	private val onLastItemBound: Runnable
) : ListAdapter<TransactionsAdapter.DataItem, RecyclerView.ViewHolder>(DataItemDiffCallback) {
	companion object {
		private const val VIEW_TYPE_TRANSACTION = 0
		private const val VIEW_TYPE_RANGE = 1
		private const val VIEW_TYPE_LOADING = 2
	}

	override fun getItemViewType(position: Int) = when (getItem(position)) {
		is DataItem.TransactionItem -> VIEW_TYPE_TRANSACTION
		is DataItem.TransactionsRangeItem -> VIEW_TYPE_RANGE
		is DataItem.LoadingItem -> VIEW_TYPE_LOADING
	}

	/**
	 * The casts below hold only because getItemViewType and onCreateViewHolder pair each holder
	 * class with one DataItem subtype. Loading rows bind nothing here.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is TransactionViewHolder -> {
				val item = getItem(position) as DataItem.TransactionItem
				// The listener is replaced on every bind, so a recycled view never keeps the click
				// handler of the row it showed before.
				holder.itemView.setOnClickListener { item.onClick(fragmentManager) }

				val transaction = item.transaction
				// A null amount counts as zero, and only a strictly positive amount is incoming.
				// For example, 12.50 gets the green in-icon, while 0 or -8.00 gets the grey
				// out-icon.
				val isIncoming = (transaction.amount ?: BigDecimal.ZERO) > BigDecimal.ZERO

				holder.viewBinding.transactionIcon.setImageResource(selectObject(
					R.drawable.icon_transaction_in,
					R.drawable.icon_transaction_out,
					isIncoming
				))
				holder.viewBinding.transactionIcon.imageTintList = ColorStateList.valueOf(
					holder.itemView.context.getColor(selectObject(
						R.color.systemGreen,
						R.color.grey1,
						isIncoming
					))
				)
				holder.viewBinding.transactionIcon.setBackgroundResource(selectObject(
					R.drawable.green_circle_background,
					R.drawable.grey_circle_background,
					isIncoming
				))

				// description
				holder.viewBinding.transactionDescription.text = transaction.description
				// date
				holder.viewBinding.transactionDate.text = transaction.date.toInstant()
					.atZone(ZoneId.systemDefault())
					.toLocalDateTime()
					.formatDate()
				// amount
				val amountView = holder.viewBinding.transactionAmount
				setFormattedText(amountView, transaction.amountFormatted, amountView)
				holder.viewBinding.transactionAmount.setTextColor(holder.itemView.context.getColor(selectObject(
					R.color.systemGreen,
					R.color.textPrimary,
					isIncoming
				)))
			}
			is RangeViewHolder -> {
				val item = getItem(position) as DataItem.TransactionsRangeItem
				holder.rangeText.text = item.range
			}
		}

		// This runs for any row type, including the loading row, and again each time the last
		// position is rebound, so the callback can fire more than once.
		if (position == itemCount - 1) {
			onLastItemBound.run()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
		VIEW_TYPE_TRANSACTION -> TransactionViewHolder(parent)
		VIEW_TYPE_RANGE -> RangeViewHolder(parent)
		VIEW_TYPE_LOADING -> object : RecyclerView.ViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.loading, parent, false)
		) {}
		else -> throw ClassCastException("Unknown viewType $viewType")
	}

	class TransactionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.transaction_history_item, parent, false)) {
		val viewBinding by CachedViewBindingProperty(TransactionHistoryItemBinding::bind)
	}

	class RangeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.transactions_range, parent, false)) {
		val rangeText = itemView as TextView
	}

	sealed class DataItem {
		/**
		 * Loading items keep the default null key, so any two loading items count as the same
		 * item.
		 */
		open val key: String?
			get() = null

		data class TransactionsRangeItem(val range: String) : DataItem() {
			override val key: String?
				get() = range
		}

		data class TransactionItem(
			val transaction: Transaction,
			val onClick: FragmentManager.() -> Unit
		) : DataItem() {
			override val key: String?
				get() = transaction.key
		}

		object LoadingItem : DataItem() {}
	}

	object DataItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {
		override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem.key == newItem.key
		/**
		 * Equality comes from the data class and includes onClick, so a different onClick instance
		 * for the same transaction counts as changed content and causes a rebind.
		 */
		override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem == newItem
	}
}
