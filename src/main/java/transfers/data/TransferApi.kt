/*
 * Declares the transfer endpoints as suspend POST calls, each typed as an ApiResult of its
 * response body and Exception.
 */
package transfers.data

import com.cylavel.mfm.transfers.json.SubmitTransferRequest
import com.cylavel.mfm.transfers.json.SubmitTransferResponse
import com.cylavel.mfm.transfers.json.TransferEligibilityRulesResponse
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface TransferApi {

    @POST("GetNewTransferData")
    suspend fun getNewTransferData(): ApiResult<TransferEligibilityRulesResponse, Exception>

    /**
     * The request object is sent as the POST body.
     */
    @POST("SubmitTransfer")
    suspend fun submitTransfer(@Body request: SubmitTransferRequest): ApiResult<SubmitTransferResponse, Exception>

}
