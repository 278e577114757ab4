package screens

import android.view.View
import com.cylavel.mfm.rdc.presentation.view_model.ShowState
import com.cylavel.mfm.ui.EmptyView
import rdcui.RdcErrorStateBinder

/** Shows a ShowState on an error view (RdcErrorStateBinder); its button runs [retry]. */
object EmptyViewStates {
    fun show(view: EmptyView, state: ShowState, retry: () -> Any?) =
        RdcErrorStateBinder.bind(view, state, View.OnClickListener { retry() })
}
