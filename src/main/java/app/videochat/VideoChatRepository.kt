/*
 * Keeps the video chat state in StateFlows that are backed by private mutable flows, and sends
 * call, cancel, rating, history and settings requests through VideoChatApi. Each call method sets
 * the call state before its request. On success it stores the response both in currentCall and in
 * placedCall. Cancelling clears placedCall and the chosen skill but keeps currentCall, so rateCall
 * still targets the last call's room. The skill title and the message flows are derived from the
 * loaded settings, so they emit null until refreshSettings succeeds.
 */
package app.videochat

import com.cylavel.mfm.video_chat.json.CallBySessionArgs
import com.cylavel.mfm.video_chat.json.CallBySkillArgs
import com.cylavel.mfm.video_chat.json.CallBySpecialistArgs
import com.cylavel.mfm.video_chat.json.CallResponseApiModel
import com.cylavel.mfm.video_chat.json.CancelCallArgs
import com.cylavel.mfm.video_chat.json.RateCallArgs
import com.cylavel.mfm.video_chat.json.SettingsResponseApiModel

import call.CallState

import history.CallsUiState

import api.VideoChatApi

import network.ApiResult
import network.fold

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class VideoChatRepository(private val api: VideoChatApi) {

    private val settings = MutableStateFlow<SettingsResponseApiModel?>(null)
    private val settingsFlow = settings.asStateFlow()
    /**
     * Starts true and turns false only after the first successful settings load. refreshSettings
     * reads it to tell a first load from a refresh.
     */
    private val settingsLoading = MutableStateFlow(true)
    val settingsLoadingFlow = settingsLoading.asStateFlow()
    private val refreshing = MutableStateFlow(false)
    val refreshingFlow = refreshing.asStateFlow()
    private val callState = MutableStateFlow<CallState>(CallState.Idle)
    val callStateFlow = callState.asStateFlow()
    private val callsHistory = MutableStateFlow<CallsUiState>(CallsUiState.Loading)
    val callsHistoryFlow = callsHistory.asStateFlow()
    /**
     * The last successful call response. The three call methods set it and nothing here clears it.
     */
    private var currentCall: CallResponseApiModel? = null
    private val skillId = MutableStateFlow<String?>(null)
    private val selectedSessionId = MutableStateFlow<String?>(null)
    val selectedSessionIdFlow = selectedSessionId.asStateFlow()

    /** The loaded settings (null until the first load succeeds). */
    val settingsStateFlow: StateFlow<SettingsResponseApiModel?> get() = settingsFlow

    /** The call placed last, with its room and token, until it is cancelled or ended. */
    private val placedCall = MutableStateFlow<CallResponseApiModel?>(null)
    val placedCallFlow = placedCall.asStateFlow()

    /**
     * Looks up the title of the skill chosen in callBySkillId by its id. It is null when no skill
     * is chosen, settings are not loaded, or no skill matches. callBySpecialistId leaves skillId
     * unchanged.
     */
    val skillTitle = combine(settingsFlow, skillId) { settings, skillId ->
        skillId?.let { id ->
            settings?.specialistSkills?.firstOrNull { it.id == id }?.title
        }
    }

    val searchingMessage = settingsFlow.map { settings ->
        settings?.callSettings?.searchingSpecialistMessage
    }

    val recordingMessage = settingsFlow.map {
        it?.callSettings?.recordingMessage
    }

    suspend fun callBySessionId(sessionId: String): ApiResult<CallResponseApiModel, Exception> {
        // If the request fails, the state stays Connecting and the failure is returned to the
        // caller.
        callState.value = CallState.Connecting
        val result = api.callBySession(CallBySessionArgs(sessionId))
        if (result is ApiResult.Success) {
            currentCall = result.value
            placedCall.value = result.value
        }
        return result
    }

    suspend fun callBySkillId(skillId: String): ApiResult<CallResponseApiModel, Exception> {
        this.skillId.value = skillId
        callState.value = CallState.Searching
        val result = api.callBySkill(CallBySkillArgs(skillId))
        if (result is ApiResult.Success) {
            currentCall = result.value
            placedCall.value = result.value
        }
        return result
    }

    suspend fun callBySpecialistId(
        skillId: String,
        specialistId: String
    ): ApiResult<CallResponseApiModel, Exception> {
        callState.value = CallState.Searching
        val result = api.callBySpecialist(CallBySpecialistArgs(specialistId, skillId))
        if (result is ApiResult.Success) {
            currentCall = result.value
            placedCall.value = result.value
        }
        return result
    }

    /**
     * The given state becomes current. Ended sends cancelCall with the room id and no task id. Any
     * other state sends cancelCallWithTask with the call's taskId. If no call succeeded, no
     * request is sent.
     */
    suspend fun cancelCurrentCall(currentCallState: CallState) {
        callState.value = currentCallState
        skillId.value = null
        placedCall.value = null
        currentCall?.let {
            if (currentCallState == CallState.Ended) {
                api.cancelCall(CancelCallArgs(it.videoRoomId, ""))
            } else {
                api.cancelCallWithTask(CancelCallArgs(it.videoRoomId, it.taskId))
            }
            currentCall = it
        }
    }

    suspend fun obtainCallsHistory() {
        try {
            val callsHistoryResult = api.getCallsHistory()
            // API failures and thrown exceptions both end up as the Error state.
            callsHistoryResult.fold(
                { callsHistory.value = CallsUiState.Success(it.calls) },
                { callsHistory.value = CallsUiState.Error(it) }
            )
        } catch (e: Throwable) {
            callsHistory.value = CallsUiState.Error(e)
        }
    }

    /**
     * Does nothing if no call succeeded. Any exception from the request is discarded by
     * runCatching.
     */
    suspend fun rateCall(rating: Int, text: String) {
        currentCall?.let {
            runCatching {
                api.rateCall(RateCallArgs(it.videoRoomId, rating, text))
            }
        }
    }

    suspend fun refreshSettings() {
        // On the first load settingsLoading is true, so refreshing stays false. On later loads it
        // is true. A failed result leaves the settings and the loading flag as they were.
        refreshing.value = !settingsLoading.value
        val result = api.getSettings()
        if (result is ApiResult.Success) {
            settings.value = result.value
            settingsLoading.value = false
        }
        refreshing.value = false
    }

    fun changeState(callState: CallState) {
        this.callState.value = callState
    }
}
