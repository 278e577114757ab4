package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Hands a fragment's answer to whoever listens under [key] on its fragment manager. */
object FragmentResults {
    fun send(result: Bundle, fragment: Fragment, key: String) {
        fragment.setFragmentResult(key, result)
    }
}
