package dialogs

import androidx.appcompat.app.AppCompatDialogFragment

/** Base of the app's dialogs: while its content loads, the dialog shows it dimmed. */
abstract class BaseDialogFragment : AppCompatDialogFragment() {
    fun setLoading(loading: Boolean) {
        view?.alpha = if (loading) LOADING_ALPHA else 1f
    }

    private companion object {
        const val LOADING_ALPHA = 0.4f
    }
}
