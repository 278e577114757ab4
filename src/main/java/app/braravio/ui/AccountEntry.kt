package app.braravio.ui

import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.accounts.json.AccountsResponse
import com.cylavel.mfm.accounts.json.TransactionsRequest
import com.cylavel.mfm.accounts.json.TransactionsResponse
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The middleware's AccountsService: the signed-in member's accounts and an account's
 * transactions. Paths resolve against the service's base URL.
 */
interface AccountEntry {

    @POST("GetAccounts")
    suspend fun getAccounts(@Body request: AccountsRequest): ApiResult<AccountsResponse, Exception>

    /** The accounts of the member [memberToken] for the sign-in [authorization] ("Bearer <access token>"). */
    @POST("GetAccounts")
    suspend fun getAccounts(
        @Header("Authorization") authorization: String,
        @Header("X-MemberToken") memberToken: String?,
        @Body request: AccountsRequest,
    ): ApiResult<AccountsResponse, Exception>

    @POST("GetTransactions")
    suspend fun getTransactions(@Body request: TransactionsRequest): ApiResult<TransactionsResponse, Exception>
}
