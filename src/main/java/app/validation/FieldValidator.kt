package app.validation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.regex.Pattern

/**
 * The check of one form field and its outcome: [result] holds the last one (the form shows its
 * message under the field; typing resets it to valid). [pattern] is what a filled-in value must
 * match, with [messageRes] when it doesn't; an empty value passes.
 */
open class FieldValidator(
    private val pattern: Pattern? = null,
    @StringRes private val messageRes: Int = 0,
) {
    @JvmField
    val result = MutableLiveData<Result>()

    /** The same outcome as [result], as the form observes it. */
    val error: LiveData<Result> get() = result

    fun showError(@StringRes messageRes: Int) {
        result.value = Result(false, messageRes)
    }

    /** Whether [text] passes; when it doesn't, its message is shown. */
    fun validate(text: String?): Boolean {
        if (text.isNullOrEmpty() || pattern == null || pattern.matcher(text).matches()) return true
        showError(messageRes)
        return false
    }

    /** A check's outcome: [messageRes] is 0 for a valid value. */
    class Result(@JvmField val valid: Boolean, @JvmField @StringRes val messageRes: Int)
}
