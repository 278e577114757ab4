package accountdetails

import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

/**
 * A BAM request's answer (a Volley listener), handed to [listener] as a successful result. [kind]
 * tells which request's listener this is (1: a signed BAM request).
 */
class ForegroundServiceComponent(val kind: Int, private val listener: (Result<JSONObject?>) -> Unit) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) = listener(Result.success(response))
}

/** A BAM request's failure (a Volley error listener), handed to [listener] as a failed result. */
class RequestErrorCallback(val kind: Int, private val listener: (Result<JSONObject?>) -> Unit) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) = listener(Result.failure(error))
}
