package rdc.repository

import kotlinx.coroutines.withContext
import app.rdc.ui.LoadState
import state.Resource

internal class RefreshHistoryByMemberToken(
    private val repository: RdcRepository,
) {
    suspend operator fun invoke() {
        if (repository.loadingHistory.value) return
        val member = repository.activeMember.value ?: return
        // Consumed before fetching, so a repeat call returns early.
        repository.activeMember.value = null
        repository.historyState.value = LoadState.Submitting
        val result = withContext(repository.dispatchers.io()) {
            repository.fetchHistoryItems(member.memberToken)
        }

        if (result !is Resource.Success) {
            repository.historyState.value = LoadState.Empty
            return
        }

        // associateBy keeps the last item per id, so for a shared id the fetched entry from
        // result.data is kept.
        val brands = repository.historyItems.value + result.data

        // Fetched items win over cached ones with the same id; newest first.
        repository.historyItems.value = brands.associateBy { it.id }
            .values.sortedByDescending { it.date }
        repository.historyState.value = LoadState.Empty
    }
}
