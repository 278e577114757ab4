package shared

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/**
 * Hands [result] under [requestKey] to the listeners of [fragment]'s fragment manager (the screen
 * that opened it), then closes [fragment] when it is a dialog.
 */
fun deliverFragmentResult(result: Bundle, fragment: Fragment, requestKey: String) {
    fragment.setFragmentResult(requestKey, result)
    (fragment as? DialogFragment)?.dismiss()
}
