package network

import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.biometric.json.BiometricRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The middleware's biometric calls, under "<mw>v5.0/rest/BiometricService/" (BiometricApi).
 */
interface BiometricService {

    /** Reports the state of the device's biometric features (BiometricRepository). */
    @POST("UpdateFeatures")
    suspend fun updateFeatures(@Body request: BiometricRequest): ApiResult<MwResponse, Exception>
}
