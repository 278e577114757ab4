package app.config

import network.ApiResult
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The IWS config server's calls. IwsServiceRouter builds it for the production, staging or an
 * explicit ("iwsUrl") base URL; the paths below are relative to that base. Requests and answers are
 * XML text (converter.JsonConverterFactory passes a String through as it is).
 */
interface IwsServiceApi {

    /**
     * Asks whether the config changed since the stored one:
     * `<MFM><HEADRQ><FIACTIVATIONID>…</FIACTIVATIONID><LASTUPDATE>…</LASTUPDATE></HEADRQ></MFM>`,
     * answered by `<MFM><NEEDUPDATE>Y|N</NEEDUPDATE><MANDATORY>Y|N</MANDATORY></MFM>`.
     */
    @POST("CheckForUpdate")
    suspend fun checkForUpdate(@Body request: String): String

    /**
     * The config document itself: `<MFM><HEADRQ><FIACTIVATIONID>…</FIACTIVATIONID></HEADRQ></MFM>`
     * is answered by the XML whose root element holds the config values (AppConfig).
     */
    @POST("GetConfig")
    suspend fun getConfig(@Body request: String): String

    /** One resource zip, by the absolute URL the config names. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ApiResult<ResponseBody, Exception>
}
