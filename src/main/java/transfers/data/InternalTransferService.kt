/*
 * Wraps a TransferApi client that BaseApi builds from the given OkHttp client, base URL and JSON
 * converter, and forwards the new-transfer-data request.
 */
package transfers.data

import converter.JsonConverterFactory
import network.BaseApi
import okhttp3.OkHttpClient

class InternalTransferService(
    okHttpClient: OkHttpClient,
    baseUrl: String,
    jsonConverterFactory: JsonConverterFactory
) : BaseApi<TransferApi>(
    okHttpClient,
    baseUrl,
    TransferApi::class.java,
    jsonConverterFactory,
    "InternalTransferService"
) {
    suspend fun getNewTransferData() = api.getNewTransferData()
}
