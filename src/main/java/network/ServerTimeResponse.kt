package network

import com.cylavel.mfm.MwResponse

/** The answer of StatusService/GetServerTime: the server's time now, in UTC (ISO-8601). */
class ServerTimeResponse : MwResponse() {
    var utcNow: String? = null
}
