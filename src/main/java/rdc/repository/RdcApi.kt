package rdc.repository

import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.rdc.json.RdcAccountsResponse
import com.cylavel.mfm.rdc.json.RdcDepositCheckRequest
import com.cylavel.mfm.rdc.json.RdcDepositResponse
import com.cylavel.mfm.rdc.json.RdcHistoryResponse
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The middleware's single-check RDC service. Calls made for one member carry its token in the
 * X-MemberToken header. Paths resolve against the service's base URL.
 */
interface RdcApi {

    @POST("GetAccounts")
    suspend fun fetchMemberAccounts(
        @Header("X-MemberToken") memberToken: String?,
        @Body request: AccountsRequest,
    ): ApiResult<RdcAccountsResponse, Exception>

    @POST("GetHistory")
    suspend fun fetchHistory(@Query("accountKey") accountKey: String?): ApiResult<RdcHistoryResponse, Exception>

    @POST("DepositCheck")
    suspend fun depositCheck(
        @Header("X-MemberToken") memberToken: String?,
        @Body request: RdcDepositCheckRequest,
    ): ApiResult<RdcDepositResponse, Exception>
}
