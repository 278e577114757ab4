/*
 * Fetches images for the view model's history deposit items on the repository's IO dispatcher.
 */
package app.flow

import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcHistoryDetailsViewModel
import kotlinx.coroutines.withContext

class HistoryDetailsLoader(private val viewModel: RdcHistoryDetailsViewModel, private val accountId: String) {
    suspend fun load() {
        val items = viewModel.historyItem?.depositItems
        // A missing history entry or item list still calls fetchImages, with an empty id list.
        val ids = items?.map { it.itemId } ?: emptyList()
        viewModel.repository.apply {
            withContext(dispatchers.io()) {
                fetchImages(ids, accountId)
            }
        }
    }
}
