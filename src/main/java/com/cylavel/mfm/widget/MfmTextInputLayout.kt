/*
 * Wraps a Material text field and a leading icon in one view, inflated from a layout and
 * configured from the MfmTextInputLayout styled attributes. Focus changes, the text setter, state
 * restore and the end of init all call refreshIconAndHint, which swaps between the two hints and
 * moves the icon between two top paddings. Error and helper text are properties that also switch
 * their enabled flags. The edit's state, helper text and error survive save and restore in one
 * Bundle stored under this view's id.
 */
package com.cylavel.mfm.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Px
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cylavel.ofxclmobile.catholicfcu.R
import app.binding.TextInputFieldBinding
import res.StyleableAttrs
import ui.setPaddingWithMask
import ui.toPx
import app.text.selectObject

/**
 * A custom view that wraps a [TextInputLayout]
 */
class MfmTextInputLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * The inner edit and layout exposed to callers; both are assigned at the very end of init from
     * the same instances held in views.
     */
    val editText: EditText
    val textInputLayout: TextInputLayout

    private val views: TextInputFieldBinding

    /**
     * Read once from the styled attributes: unfocusedHint shows while the field is idle,
     * focusedHint replaces it once active, and iconHidden makes the icon GONE and skips every icon
     * move.
     */
    private val unfocusedHint: String?
    private val focusedHint: CharSequence?
    private val iconHidden: Boolean

    /**
     * Stores nothing: the getter reads the edit's live focus, and any assignment only triggers an
     * animated refresh, so the assigned value is never used.
     */
    private var focused: Boolean
        get() = views.inputEdit.isFocused
        set(value) = refreshIconAndHint(true)

    /**
     * Switches the hint and moves the icon depending on whether the field
     * is focused or holds text
     */
    private fun refreshIconAndHint(animate: Boolean) {
        // Active means focused or holding text, so a field with text keeps the active look after
        // it loses focus.
        val isActive = focused || !views.inputEdit.text.isNullOrEmpty()

        if (isActive) {
            // A null focusedHint leaves the current hint in place, so an active field then keeps
            // showing the unfocused hint.
            focusedHint?.also { views.inputLayout.hint = it }
        } else {
            views.inputLayout.hint = unfocusedHint
        }

        // Active fields get 35 and idle ones 26, converted to pixels by toPx.
        @Px val offset = selectObject(35, 26, isActive).toPx()
        if (!iconHidden) {
            if (animate) {
                val icon = views.icon
                val lp = icon.layoutParams as? ViewGroup.MarginLayoutParams
                // Slides the icon by translation first; going from 26 to 35, it moves down by the
                // pixel size of 9, and the end listener then makes that padding real.
                icon.animate()
                    .translationYBy((offset - icon.paddingTop).toFloat())
                    .setDuration(100)
                    .setListener(IconAnimationEndListener(views, offset))
            } else {
                // Sets the padding directly, as the first refresh from init does.
                views.icon.setPaddingWithMask(top = offset)
            }
        }
    }

    init {
        // Inflates into this FrameLayout itself, so the three children looked up below are
        // searched for under this view.
        LayoutInflater.from(context).inflate(R.layout.mfm_text_input_layout, this)

        // Fails the same way a generated view binding does when a child view is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each lookup throws through missingView if the layout lacks the id, so views is never
        // built with an absent child.
        val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.inputLayoutIcon) ?: missingView(R.id.inputLayoutIcon)
        val inputEdit = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.textInputEditText) ?: missingView(R.id.textInputEditText)
        val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(this, R.id.textInputLayout) ?: missingView(R.id.textInputLayout)
        views = TextInputFieldBinding(icon, inputEdit, inputLayout)

        // The numeric indices below address entries of StyleableAttrs.MfmTextInputLayout; every
        // read must come before recycle.
        val array = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.MfmTextInputLayout, 0, 0)

        unfocusedHint = array.getString(2)
        focusedHint = array.getText(11)

        iconHidden = array.getBoolean(10, false)
        if (!iconHidden)
            icon.setImageResource(array.getResourceId(0, 0))
        else
            icon.visibility = View.GONE
        if (array.getBoolean(3, false))
            inputEdit.setSingleLine()
        if (array.hasValue(5))
            inputEdit.inputType = array.getInteger(5, -1)
        if (array.hasValue(6))
            inputEdit.imeOptions = array.getInteger(6, -1)
        // The preset text is set before the final refresh, so a field with initial text starts in
        // its active look.
        inputEdit.setText(array.getString(1))
        // Goes through the helperText setter, so an absent or empty value leaves the helper row
        // disabled.
        run { helperText = array.getString(9) }
        inputLayout.isCounterEnabled = array.getBoolean(7, false)
        if (array.hasValue(8))
            inputLayout.counterMaxLength = array.getInt(8, -1)
        if (array.hasValue(4))
            // Assigning a new array replaces any filters already on the edit with this single
            // length limit.
            inputEdit.filters = arrayOf(InputFilter.LengthFilter(array.getInt(4, Int.MAX_VALUE)))

        array.recycle()

        // 2 is the platform's IMPORTANT_FOR_AUTOFILL_NO value, which keeps the edit out of
        // autofill.
        inputEdit.importantForAutofill = 2

        // Each focus change goes through the focused setter and so animates the hint and icon to
        // the new state.
        inputEdit.setOnFocusChangeListener { _, hasFocus -> focused = hasFocus }
        // Runs without animation so that the icon starts at its final padding instead of sliding
        // on first display.
        refreshIconAndHint(false)

        this.editText = inputEdit
        this.textInputLayout = inputLayout
    }

    /**
     * Nested rather than inner, so it gets the binding and target offset passed in; at the end it
     * moves the offset into real padding and zeroes translationY so the icon is not shifted twice.
     */
    class IconAnimationEndListener(
        val binding: TextInputFieldBinding,
        @Px val offset: Int
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            binding.icon.setPaddingWithMask(top = offset)
            binding.icon.translationY = 0f
        }
    }

    /**
     * Reads the Bundle saved under this view's id and does not call super, so children are not
     * restored on their own; the edit is restored first so the final refresh sees its text.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        if (id != View.NO_ID) {
            val bundle = container[id] as Bundle
            editText.onRestoreInstanceState(bundle.getParcelable("editText"))
            helperText = bundle.getCharSequence("helperText")
            error = bundle.getCharSequence("error")
            @Suppress("UNUSED_VARIABLE")
            val focused = bundle.getBoolean("focused")
            refreshIconAndHint(true)
        }
    }

    /**
     * Views without an id save nothing; super is not called, so the inner views' state is kept
     * only inside this one bundle.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        if (id == View.NO_ID) return
        container.put(id, Bundle().apply {
            putParcelable("editText", editText.onSaveInstanceState())
            putCharSequence("hint", views.inputLayout.hint)
            putCharSequence("helperText", views.inputLayout.helperText)
            putCharSequence("error", error)
            putBoolean("focused", editText.isFocused)
        })
    }

    /**
     * A shortcut for `textInputLayout.error`
     */
    var error: CharSequence?
        get() = views.inputLayout.error
        set(errorText) {
            // The error row is enabled only for non-empty text, so null or an empty string hides
            // it.
            views.inputLayout.error = errorText
            views.inputLayout.isErrorEnabled = !errorText.isNullOrEmpty()
        }

    /**
     * A shortcut for `textInputLayout.helperText`
     */
    var helperText: CharSequence?
        get() = views.inputLayout.helperText
        set(helperText) {
            // Like error, the helper row is shown only for non-empty text.
            views.inputLayout.helperText = helperText
            views.inputLayout.isHelperTextEnabled = !helperText.isNullOrEmpty()
        }

    /**
     * A shortcut for `editText.text`
     */
    var text: CharSequence?
        get() = editText.text
        set(text) {
            // setText does not change focus, so the refresh here switches the hint and icon when
            // text appears or is cleared.
            editText.setText(text)
            refreshIconAndHint(true)
        }
}
