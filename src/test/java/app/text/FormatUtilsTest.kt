/*
 * Checks the money and date formatters in FormatUtilsKt.
 */
package app.text

import java.math.BigDecimal
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class FormatUtilsTest {
    @Test
    fun formatsMoneyWithGroupingCutCentsAndSign() {
        // The input is trimmed and thousands are grouped. Cents past two places are cut, not
        // rounded, so 12.349 gives $12.34. A negative amount gets a non-breaking hyphen before the
        // $, but -0.001 cuts to $0.00 with no sign. Blank input gives "". Input that already has a
        // comma comes back as it was.
        assertEquals("$1,234,567.50", FormatUtilsKt.formatMoney(" 1234567.5 "))
        assertEquals("$12.34", FormatUtilsKt.formatMoney("12.349"))
        assertEquals("$0.05", FormatUtilsKt.formatMoney("000.05"))
        assertEquals("\u2011$3.00", FormatUtilsKt.formatMoney("-3"))
        assertEquals("$0.00", FormatUtilsKt.formatMoney("-0.001"))
        assertEquals("", FormatUtilsKt.formatMoney("  "))
        assertEquals("1,000", FormatUtilsKt.formatMoney("1,000"))
    }

    @Test
    fun roundsDecimalsHalfUpAndFormatsDates() {
        // 2.345 rounds half up to $2.35, and null gives "".
        assertEquals("$2.35", FormatUtilsKt.formatDecimalAsMoney(BigDecimal("2.345")))
        assertEquals("", FormatUtilsKt.formatDecimalAsMoney(null))
        assertEquals("Mar 5, 2024", FormatUtilsKt.formatDate(LocalDateTime.of(2024, 3, 5, 17, 30)))
    }
}
