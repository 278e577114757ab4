package shared

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** [fragment] answers its opener with [bundle] under [key] and closes. */
fun deliverFragmentResult(bundle: Bundle, fragment: DialogFragment, key: String) {
    fragment.parentFragmentManager.setFragmentResult(key, bundle)
    fragment.dismiss()
}
