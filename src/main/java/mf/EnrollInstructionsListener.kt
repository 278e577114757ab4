package mf

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/**
 * The settings page's listener for the biometric enrolment instructions: it hands their result on
 * to the preferences list inside the page, which starts the system's enrolment.
 */
class EnrollInstructionsListener(private val fragment: Fragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.childFragmentManager.setFragmentResult(requestKey, result)
    }
}
