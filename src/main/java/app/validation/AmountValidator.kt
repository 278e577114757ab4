package app.validation

import java.util.regex.Pattern

/** The check of an amount field: [amountPattern] is the form of an amount (digits, at most two decimals). */
class AmountValidator : FieldValidator() {
    @JvmField
    val amountPattern: Pattern = Pattern.compile("\\d{1,9}(\\.\\d{1,2})?")
}
