/*
 * Fetches front and back images for a list of check ids and publishes per-id progress into the
 * repository's pendingItems flow. Invocation first fills the flow with one placeholder entry per
 * id, then starts a session. On failure every entry becomes Failed with the session error; on
 * success one coroutine per id is launched in the caller's scope. Each coroutine replaces only the
 * entry whose id matches, so results may land in any order. invoke returns once launching is done,
 * without waiting for the fetches.
 */
package rdc.multicheck.repository

import androidx.lifecycle.i1_2
import com.cylavel.mfm.rdc.json.RdcImageType
import com.cylavel.mfm.rdc.json.RdcImagesResponse
import com.cylavel.mfm.rdc.json.multicheck.RdcCheckImageItemRequest
import common.state.AccountState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.handleResult
import rdc.multicheck.domain.model.StartSessionResult
import rdc.multicheck.model.CheckImages

class FetchImagesContinuation internal constructor(
    private val repository: RdcMultiCheckRepository,
    private val ids: List<String>,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // set up loading state
        repository.pendingItems.value = ids.map { id ->
            AccountState.Loaded(
                CheckImages(
                    front = null,
                    back = null,
                    id = id
                )
            )
        }

        // check the result of obtaining session id
        when (val sessionStatus = repository.startSession(accountId = sessionId)) {
            is StartSessionResult.Error -> {
                // No image request is made in this branch; each id gets its own Failed entry
                // carrying the same session error.
                repository.pendingItems.value = ids.map { id ->
                    AccountState.Failed(
                        error = sessionStatus.error
                    )
                }
            }
            is StartSessionResult.Success -> {
                // Retrieve checks images in parallel
                ids.forEach { id ->
                    scope.launch {
                        // launch does not suspend, so these requests run concurrently and may
                        // finish after invoke has returned; their lifetime is tied to the passed
                        // scope.
                        handleResult(
                            repository.api.v2.checkImageItem(
                                accountId = sessionId,
                                request = RdcCheckImageItemRequest(
                                    sessionId = sessionStatus.sessionId,
                                    applicationId = id
                                )
                            ),
                            onSuccess = { response: RdcImagesResponse ->
                                repository.pendingItems.update { prevList ->
                                    // load images in the loading list
                                    prevList.mapIndexed { _, accountState ->
                                        if (accountState.value?.id == id) {
                                            // update re-runs its lambda if another coroutine
                                            // changed the list in the meantime, so concurrent
                                            // completions do not overwrite each other's entries.
                                            // If an id appears twice, every entry with that id is
                                            // replaced.
                                            AccountState.Completed(
                                                value = CheckImages(
                                                    front = i1_2.b(RdcImageType.FRONT, response.images),
                                                    back = i1_2.b(RdcImageType.BACK, response.images),
                                                    id = id
                                                )
                                            )
                                        } else accountState
                                    }
                                }
                            },
                            onError = { throwable ->
                                repository.pendingItems.update { prevList ->
                                    prevList.mapIndexed { _, accountState ->
                                        if (accountState.value?.id == id)
                                            // Only the matching entry fails; other ids keep their
                                            // current state, so one failed request leaves the rest
                                            // untouched.
                                            AccountState.Failed(
                                                error = throwable
                                            )
                                        else accountState
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
