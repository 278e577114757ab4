package rdc.multicheck.repository

import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.rdc.json.RdcAccountsResponse
import com.cylavel.mfm.rdc.json.RdcImagesResponse
import com.cylavel.mfm.rdc.json.multicheck.RdcAddDepositItemRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcCheckImageItemRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcDepositItemResponse
import com.cylavel.mfm.rdc.json.multicheck.RdcSubmitBatchRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcSubmitBatchResponse
import com.cylavel.mfm.rdc.json.multicheck.RdcUpdateDepositItemRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcSessionRequest
import com.cylavel.mfm.rdc.json.multicheck.RdcStartSessionResponse
import com.cylavel.mfm.rdc_multicheck.domain.model.RdcHistoryResponse
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The middleware's multi-check RDC service. Each call is made for one member, whose token goes in
 * the X-MemberToken header. Paths resolve against the service's base URL.
 */
interface RdcMultiCheckApi {

    @POST("GetAccounts")
    suspend fun getAccounts(
        @Header("X-MemberToken") memberToken: String?,
        @Body request: AccountsRequest,
    ): ApiResult<RdcAccountsResponse, Exception>

    @POST("StartSession")
    suspend fun startSession(@Header("X-MemberToken") memberToken: String?): ApiResult<RdcStartSessionResponse, Exception>

    @POST("EndSession")
    suspend fun endSession(
        @Header("X-MemberToken") memberToken: String?,
        @Body body: RdcSessionRequest,
    ): ApiResult<MwResponse, Exception>

    @POST("GetHistory")
    suspend fun getHistory(
        @Header("X-MemberToken") memberToken: String?,
        @Body body: RdcSessionRequest,
    ): ApiResult<RdcHistoryResponse, Exception>

    /** Adds a check (its amount and both photos) to the session's deposit. */
    @POST("AddDepositItem")
    suspend fun addDepositItem(
        @Header("X-MemberToken") accountId: String?,
        @Body request: RdcAddDepositItemRequest,
    ): ApiResult<RdcDepositItemResponse, Exception>

    /** Changes a check's amount, or deletes the check. */
    @POST("UpdateDepositItem")
    suspend fun updateDepositItem(
        @Header("X-MemberToken") accountId: String?,
        @Body request: RdcUpdateDepositItemRequest,
    ): ApiResult<RdcDepositItemResponse, Exception>

    /** The photos of a deposited check. */
    @POST("CheckImageItem")
    suspend fun checkImageItem(
        @Header("X-MemberToken") accountId: String?,
        @Body request: RdcCheckImageItemRequest,
    ): ApiResult<RdcImagesResponse, Exception>

    /** Deposits the session's checks. */
    @POST("SubmitBatch")
    suspend fun submitBatch(
        @Header("X-MemberToken") customerId: String?,
        @Body request: RdcSubmitBatchRequest,
    ): ApiResult<RdcSubmitBatchResponse, Exception>
}
