package bam

import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.bam.KeyRegisterRequest
import network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The middleware's BamService for the signed-in user on this installation: the registration of the
 * user's public key, and the nonce a signed status request carries.
 */
interface FormWriter {
    @POST("RegisterKey")
    suspend fun registerKey(@Body request: KeyRegisterRequest): ApiResult<MwResponse, Exception>

    @POST("GetToken")
    suspend fun getToken(): ApiResult<BamToken, Exception>
}

/** A nonce (Base64) to sign one request with. */
class BamToken(val nonce: String? = null) : MwResponse()
