/*
 * Shows an account's details as a RecyclerView list of labeled rows: single value, multiple
 * values, masked value with a show/hide toggle, or a loading placeholder. getItemViewType maps
 * each sealed AccountDetailsItem subclass to a view type constant, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder passes the item's DisplayModel to LabeledViewHolder.bind.
 * bind fills the label, copy button and accessibility text, then hands off to the subclass's
 * bindValues. The adapter keeps a set of unmasked codes that every masked holder reads and writes
 * through one UnmaskListener, so the toggle state survives recycling and rebinding.
 */
package com.cylavel.mfm.accounts.details

import accountdetails.AccountDetailsFormatter
import accountdetails.MaskedCodes
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.AccessibilityDescription
import app.binding.ItemLabeledMaskedValueBinding
import app.binding.ItemLabeledMultipleValuesBinding
import app.binding.ItemLabeledSingleValueBinding
import app.format.ValueFormatter
import app.text.ResourceFormatter
import app.text.formatSingle
import app.text.selectObject
import com.cylavel.common.presentation.view_binding.CachedViewBindingProperty
import com.cylavel.mfm.accounts.json.DisplayDetails
import com.cylavel.ofxclmobile.catholicfcu.R

/**
 * Accessibility formatters keyed by DisplayDetails.code; both entries share one
 * AccountDetailsFormatter instance. Codes with no entry fall back to the raw text as the content
 * description.
 */
private val formatters: Map<String, ValueFormatter<Resources, String, String>> = AccountDetailsFormatter().let {
    mapOf(
        "RoutingNumber" to it,
        "MaskedAccountNumber" to it,
    )
}

/**
 * resourcesUtils is passed to the single-value and masked holders to build their spoken
 * descriptions.
 */
class AccountDetailsAdapter(
    private val resourcesUtils: ResourceFormatter,
) : ListAdapter<AccountDetailsAdapter.AccountDetailsItem, AccountDetailsAdapter.BaseViewHolder>(
    AccountDetailsAdapter.DiffCallback
) {
    /**
     * Adapter-level state, so a holder that is recycled and rebound to the same code shows the
     * same mask state. Keyed by code, so any rows sharing a code share one toggle.
     */
    private val unmaskedCodes = hashSetOf<String>()
    /**
     * Handed to every MaskedValueViewHolder; adds or removes the code from unmaskedCodes.
     */
    private val unmaskListener = object : UnmaskListener {

        override fun setUnmasked(
            code: String,
            unmasked: Boolean,
        ) {
            when {
                unmasked -> unmaskedCodes += code

                else -> unmaskedCodes -= code
            }
        }

        override fun isUnmasked(code: String) = unmaskedCodes.contains(code)
    }

    /**
     * viewType comes from getItemViewType, so each constant there needs a branch here; any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            SINGLE_VALUE -> SingleValueViewHolder(resourcesUtils, parent)
            TYPE_MULTIPLE -> MultipleValuesViewHolder(parent)
            TYPE_MASKED -> MaskedValueViewHolder(resourcesUtils, parent, unmaskListener)
            TYPE_LOADING -> LoadingViewHolder(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AccountDetailsItem.SingleValueItem -> SINGLE_VALUE
            is AccountDetailsItem.MultipleValuesItem -> TYPE_MULTIPLE
            is AccountDetailsItem.MaskedValueItem -> TYPE_MASKED
            is AccountDetailsItem.LoadingItem -> TYPE_LOADING
        }
    }

    /**
     * LoadingViewHolder matches no branch, so the null details of a LoadingItem are never
     * dereferenced.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SingleValueViewHolder -> holder.bind(item.details!!)
            is MultipleValuesViewHolder -> holder.bind(item.details!!)
            is MaskedValueViewHolder -> holder.bind(item.details!!)
        }
    }

    class SingleValueViewHolder(
        private val resourcesUtils: ResourceFormatter,
        parent: ViewGroup,
    ) : LabeledViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_labeled_single_value, parent, false)
    ) {

        /**
         * Bound from itemView on first access and then reused across binds.
         */
        val viewBinding by CachedViewBindingProperty { ItemLabeledSingleValueBinding.bind(it) }

        override fun bindValues(sargs: DisplayModel) {
            // Color.WHITE means no custom color, so the theme's textPrimary is used instead. Since
            // DisplayModel always sets WHITE, the theme color is what applies.
            if (sargs.textColor != Color.WHITE) {
                viewBinding.value.setTextColor(sargs.textColor)
            } else {
                viewBinding.value.setTextColor(
                    ResourcesCompat.getColor(itemView.resources, R.color.textPrimary, itemView.context.theme)
                )
            }

            val displayDetails = sargs.displayDetails
            // Only the first value is shown; bind calls this only after checking that values is
            // non-empty.
            viewBinding.value.text = displayDetails.values!![0]

            val rawValue = viewBinding.value.text.toString()
            // Formatted codes get a spoken form through the formatters map; any other code reads
            // the shown text as is.
            viewBinding.value.contentDescription =
                formatters[displayDetails.code]?.apply(itemView.resources, rawValue) ?: rawValue

            // The whole row reads as one label-plus-value phrase. This uses the label description
            // that bind set just before calling bindValues.
            itemView.contentDescription = resourcesUtils.formatResourcePairs(
                R.string.accessibilityAccountDetailsGeneralTemplate,
                "label",
                labelView.contentDescription,
                "value",
                viewBinding.value.contentDescription,
            )
        }
    }

    private class LoadingViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.loading, parent, false)
    )

    /**
     * Item classes do not override equals, so areItemsTheSame is reference identity and freshly
     * built items always count as new. Contents count as equal when the two codes hash the same,
     * even if the values differ.
     */
    private object DiffCallback : DiffUtil.ItemCallback<AccountDetailsItem>() {
        override fun areItemsTheSame(
            oldItem: AccountDetailsItem,
            newItem: AccountDetailsItem,
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: AccountDetailsItem,
            newItem: AccountDetailsItem,
        ) = oldItem.details?.displayDetails?.code.hashCode() == newItem.details?.displayDetails?.code.hashCode()
    }

    /**
     * details is null only for LoadingItem; the other three subclasses differ only by type, which
     * picks the view type.
     */
    sealed class AccountDetailsItem(
        val details: DisplayModel?,
    ) {

        class SingleValueItem(sargs: DisplayModel) : AccountDetailsItem(sargs)

        class MultipleValuesItem(sargs: DisplayModel) : AccountDetailsItem(sargs)

        class MaskedValueItem(sargs: DisplayModel) : AccountDetailsItem(sargs)

        class LoadingItem : AccountDetailsItem(null)
    }

    class MultipleValuesViewHolder(parent: ViewGroup) : LabeledViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_labeled_multiple_values, parent, false)
    ) {

        val viewBinding by CachedViewBindingProperty { ItemLabeledMultipleValuesBinding.bind(it) }

        override fun bindValues(sargs: DisplayModel) {
            // Cleared first so that a rebind does not append records to those left from an earlier
            // bind.
            viewBinding.valuesContainer.removeAllViews()

            for (value in sargs.displayDetails.values!!) {
                val inflater = LayoutInflater.from(itemView.context)
                // Inflated with attachToRoot false to get the record's own TextView back; it is
                // added to the container explicitly below.
                val recordView = inflater.inflate(
                    R.layout.labeled_values_record,
                    viewBinding.valuesContainer,
                    false,
                ) as TextView
                recordView.text = value

                val resources = itemView.resources
                recordView.contentDescription = AccessibilityDescription.describe(
                    AccessibilityDescription(
                        resources.getString(R.string.accessibilityYearToDate),
                        resources.getString(R.string.accessibilityPriceRangeFormat),
                        value,
                        false,
                        false,
                        true,
                    )
                )
                viewBinding.valuesContainer.addView(recordView)
            }
        }
    }

    class MaskedValueViewHolder(
        private val resourcesUtils: ResourceFormatter,
        parent: ViewGroup,
        private val unmaskListener: UnmaskListener,
    ) : LabeledViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_labeled_masked_value, parent, false)
    ) {

        val viewBinding by CachedViewBindingProperty { ItemLabeledMaskedValueBinding.bind(it) }

        /**
         * The click handler reads the current state, stores its inverse, then redraws only this
         * holder. For example, a masked row becomes unmasked and the eye icon flips.
         */
        override fun bindValues(sargs: DisplayModel) {
            val code = sargs.displayDetails.code.orEmpty()
            viewBinding.unmaskButton.setOnClickListener {
                val unmasked = !unmaskListener.isUnmasked(code)
                unmaskListener.setUnmasked(code, unmasked)
                bindMasked(sargs, unmasked)
            }

            bindMasked(sargs, unmaskListener.isUnmasked(code))
        }

        /**
         * Called on every bind and every toggle, so every listener and description here is
         * replaced to match the current state.
         */
        fun bindMasked(
            sargs: DisplayModel,
            unmasked: Boolean,
        ) {
            val displayDetails = sargs.displayDetails
            // The masked and unmasked lists are chosen as a whole, so copying below copies exactly
            // what is currently shown.
            val values = if (unmasked) displayDetails.unmaskedValues else displayDetails.values
            val rawValue = values!![0]

            viewBinding.value.text = rawValue
            viewBinding.value.contentDescription =
                formatters[displayDetails.code]?.apply(itemView.resources, rawValue) ?: rawValue
            // Overrides the copy listener set in LabeledViewHolder.bind, which copies the masked
            // values; this runs after it because bind calls bindValues last.
            copyButton.setOnClickListener {
                val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(sargs.value, values.joinToString()))
            }
            viewBinding.unmaskButton.setImageResource(
                if (unmasked) R.drawable.icon_eye_slash else R.drawable.icon_eye
            )

            val labelDescription = labelView.contentDescription
            // While masked, only the label is announced, so the hidden value is not spoken.
            val itemDescription = when {
                unmasked -> {
                    val valueDescription = viewBinding.value.contentDescription
                    resourcesUtils.formatResourcePairs(
                        R.string.accessibilityAccountDetailsItemUnmasked,
                        "label",
                        labelDescription,
                        "value",
                        valueDescription,
                    )
                }
                else -> resourcesUtils.formatResource(
                    R.string.accessibilityAccountDetailsItemMasked,
                    labelDescription,
                    "label",
                )
            }
            itemView.contentDescription = itemDescription

            // The button describes the action it will perform, picked by the current state.
            viewBinding.unmaskButton.contentDescription = resourcesUtils.formatResource(
                selectObject(
                    R.string.accessibilityAccountDetailsHideButton,
                    R.string.accessibilityAccountDetailsShowButton,
                    unmasked,
                ),
                labelView.contentDescription,
                "label",
            )

            // Gives the click action a spoken label that matches the toggle direction. A new
            // delegate is set on each call, so the label follows the state.
            ViewCompat.setAccessibilityDelegate(viewBinding.unmaskButton, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(
                        AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            resourcesUtils.getText(
                                selectObject(
                                    R.string.accessibilityAccountDetailsItemUnmaskedActionClick,
                                    R.string.accessibilityAccountDetailsItemMaskedActionClick,
                                    unmasked,
                                )
                            )
                        )
                    )
                }
            })
        }
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    open class LabeledViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * Both views are required in every labeled layout; requireViewById throws if a layout
         * lacks either id.
         */
        val labelView: TextView = itemView.requireViewById(R.id.label)

        val copyButton: View = itemView.requireViewById(R.id.accountDetailsCopyButton)

        /** For subclass's convenience */
        open fun bindValues(sargs: DisplayModel) {
        }

        /**
         * Shared binding order: label color, text and description, then copy button, then values.
         * bindValues runs only when values is non-null and non-empty; otherwise clearValues wipes
         * what a recycled holder last showed.
         */
        fun bind(sargs: DisplayModel) {
            if (sargs.textColor != Color.WHITE) {
                labelView.setTextColor(sargs.textColor)
            } else {
                labelView.setTextColor(
                    ResourcesCompat.getColor(itemView.resources, R.color.textSecondary, itemView.context.theme)
                )
            }

            labelView.text = sargs.value
            // A null label leaves the content description null.
            labelView.contentDescription = sargs.value?.let {
                with(itemView.resources) {
                    AccessibilityDescription.describe(
                        AccessibilityDescription(
                            getString(R.string.accessibilityYearToDate),
                            getString(R.string.accessibilityPriceRangeFormat),
                            it,
                            true,
                            false,
                            false,
                        )
                    )
                }
            }

            val displayDetails = sargs.displayDetails

            // The copy button is shown only for codes listed in MaskedCodes.codes, whatever the
            // row type.
            copyButton.isVisible = displayDetails.code in MaskedCodes.codes

            copyButton.setOnClickListener {
                val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        sargs.value,
                        sargs.displayDetails.values?.joinToString(),
                    )
                )
            }
            copyButton.contentDescription = itemView.context.getText(R.string.accessibilityAccountDetailsCopyButton)
                .formatSingle("label", sargs.value)

            if (!displayDetails.values.isNullOrEmpty()) bindValues(sargs) else clearValues()
        }

        /**
         * Resets each subtype's value views so an empty row does not keep a previous item's text
         * or handlers.
         */
        private fun clearValues() {
            itemView.contentDescription = null
            when (this) {
                is SingleValueViewHolder -> {
                    viewBinding.value.text = null
                    viewBinding.value.contentDescription = null
                }
                is MultipleValuesViewHolder -> {
                    viewBinding.valuesContainer.removeAllViews()
                }
                is MaskedValueViewHolder -> {
                    viewBinding.value.text = null
                    viewBinding.value.contentDescription = null
                    viewBinding.unmaskButton.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * value is the label text and is set after construction. textColor is fixed at Color.WHITE,
     * which bind reads as the theme-color fallback.
     */
    class DisplayModel(
        val displayDetails: DisplayDetails,
    ) {
        var value: String? = null
        val textColor: Int = Color.WHITE
    }

    /**
     * Lets masked holders keep their toggle state in the adapter instead of in the holder.
     */
    interface UnmaskListener {

        fun setUnmasked(code: String, unmasked: Boolean)

        fun isUnmasked(code: String): Boolean
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; they must stay
     * distinct.
     */
    private companion object {
        const val SINGLE_VALUE = 0
        const val TYPE_MULTIPLE = 1
        const val TYPE_MASKED = 2
        const val TYPE_LOADING = 3
    }
}
