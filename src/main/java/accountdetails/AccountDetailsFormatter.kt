package accountdetails

import android.content.res.Resources
import app.format.ValueFormatter

/** The spoken form of an account or routing number: its characters one by one ("1 2 3"). */
class AccountDetailsFormatter : ValueFormatter<Resources, String, String> {
    override fun apply(context: Resources, value: String): String = value.toList().joinToString(" ")
}
