package layout

import android.view.View
import android.widget.Spinner
import com.cylavel.ofxclmobile.catholicfcu.R

/** Lays the deposit framework's account picker out again once its page has its size. */
class SpinnerAdjustRunnable(private val view: View) : Runnable {
    override fun run() {
        view.findViewById<Spinner>(R.id.rdcAccountSpinner)?.requestLayout()
    }
}
