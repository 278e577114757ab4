package network

import retrofit2.http.POST

/**
 * The middleware's status calls. StatusApi builds it on "<mw>v5.0/rest/", so each path names the
 * service: "<mw>v5.0/rest/StatusService/GetServerTime".
 */
interface StatusService {

    /** The server's current time (UTC, ISO-8601), used to time-stamp the signed sign-in. */
    @POST("StatusService/GetServerTime")
    suspend fun getServerTime(): ApiResult<ServerTimeResponse, Exception>
}
