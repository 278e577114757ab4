package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The sheet's callback for Material: passes each new state on to [report]; slides are not reported. */
class SheetCallbackAdapter(private val report: (Int) -> Unit) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) = report(newState)

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
