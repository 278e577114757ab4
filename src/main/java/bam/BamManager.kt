package bam

import androidx.work.Data
import com.cylavel.mfm.bam.api.BamSession
import com.cylavel.mfm.bam.api.data.AuthResut
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's side of BAM (push approval with biometric signing), as far as the app drives it: the
 * push token, the users whose credentials may approve requests, and the session flags, kept for
 * the app's lifetime. Approving a request needs the BAM server, which the app has no client for
 * yet, so [authenticate] reports a failure and [doWork] does nothing.
 */
class BamManager : BamSessionApi {

    @Volatile
    var token: String? = null
        private set

    /** User name to whether that user's credentials are registered for BAM. */
    val credentials: MutableMap<String, Boolean> = ConcurrentHashMap()

    val sessionFlags: MutableMap<String, Boolean> = ConcurrentHashMap()

    override fun storeToken(token: String) {
        this.token = token
    }

    override suspend fun saveCredentials(username: String, string: Boolean) {
        credentials[username] = string
    }

    override fun authenticate(session: BamSession, authResults: AuthResut, callback: (Result<Boolean>) -> Unit) {
        callback(Result.failure(UnsupportedOperationException("No BAM server client")))
    }

    override fun setSessionFlag(flag: String, value: Boolean) {
        sessionFlags[flag] = value
    }

    override suspend fun doWork(workerParams: Data): Boolean = false
}
