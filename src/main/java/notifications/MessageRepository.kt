package notifications

import com.cylavel.mfm.push_notifications.InfoMessage
import com.cylavel.mfm.push_notifications.json.Descriptor
import com.cylavel.mfm.push_notifications.json.PushNotificationRequest
import converter.JsonConverterFactory
import network.ApiResult
import network.BaseApi
import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.POST

/** The middleware's PushNotificationService: the message a push names. */
interface MessageApi {
    @POST("GetInfoMessage")
    suspend fun getInfoMessage(@Body request: PushNotificationRequest): ApiResult<InfoMessage, Exception>
}

class MessageService(okHttpClient: OkHttpClient, baseUrl: String, jsonConverterFactory: JsonConverterFactory) :
    BaseApi<MessageApi>(okHttpClient, baseUrl, MessageApi::class.java, jsonConverterFactory, "PushNotificationService")

/**
 * Looks up the message of a push (its notificationId) for this installation; null when the
 * middleware has none or can't be reached.
 */
class MessageRepository(private val service: MessageService, private val installationId: String) {
    suspend fun getInfoMessage(id: String): InfoMessage? {
        val result = service.api.getInfoMessage(PushNotificationRequest(Descriptor(installationId = installationId), id))
        return (result as? ApiResult.Success)?.value?.takeIf { it.success }
    }
}
