package history

import com.cylavel.mfm.video_chat.json.CallItem

/**
 * The video calls history as it loads: loading, the calls, or the error the load ended with.
 */
sealed class CallsUiState {
    object Loading : CallsUiState()
    data class Success(val calls: List<CallItem>) : CallsUiState()
    data class Error(val error: Throwable) : CallsUiState()
}
