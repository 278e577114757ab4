package bam

import android.content.Intent
import android.util.Base64
import androidx.work.Data
import app.di.AppComponent
import com.cylavel.mfm.bam.BamActivity
import com.cylavel.mfm.bam.KeyRegisterRequest
import com.cylavel.mfm.bam.api.BamParams
import com.cylavel.mfm.bam.api.BamSession
import com.cylavel.mfm.bam.api.data.AuthResut
import com.cylavel.mfm.bam.api.data.BiometricStatus
import com.cylavel.mfm.bam.api.data.UpdateBiometricStatusRequest
import com.cylavel.mfm.bam.api.data.UserAuthRequest
import crypto.KeyStoreHelper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import network.ApiResult
import org.json.JSONObject

/**
 * The app's side of BAM (push approval with biometric signing), when the IWS config enables it:
 * at each sign-in the user's keystore key is registered with the middleware's BamService; a BAM
 * push opens BamActivity with its session; the user's answer goes to the BAM server signed with
 * that key (UserAuthRequest), as does each change of the user's biometric sign-in
 * (UpdateBiometricStatusRequest). The push token, the users' registrations and their biometric
 * flags are kept for the app's lifetime.
 */
class BamManager(private val component: AppComponent) : BamSessionApi {

    @Volatile
    var token: String? = null
        private set

    /** User name to whether that user had biometric sign-in when the key was registered. */
    val credentials: MutableMap<String, Boolean> = ConcurrentHashMap()

    val sessionFlags: MutableMap<String, Boolean> = ConcurrentHashMap()

    override fun storeToken(token: String) {
        this.token = token
    }

    /** The signed-in user's public key goes to BamService; without a keystore nothing is registered. */
    override suspend fun saveCredentials(username: String, string: Boolean) {
        if (params() == null) return
        runCatching {
            val key = KeyStoreHelper.prepareKey(KeyStoreHelper.alias(username))
            service().api.registerKey(KeyRegisterRequest(Base64.encodeToString(key.encoded, Base64.NO_WRAP), status(string).name))
        }.onSuccess { if (it is ApiResult.Success) credentials[username] = string }
    }

    /** Sends the user's answer to the session; the callback gets whether the server approved it. */
    override fun authenticate(session: BamSession, authResults: AuthResut, callback: (Result<Boolean>) -> Unit) {
        val params = params() ?: return callback(Result.failure(IllegalStateException("BAM is off")))
        val location = component.bamManagerProvider.get().locationFlow().value
        val request = try {
            UserAuthRequest(params.tenantId, session.requestUserId, params.deviceId, authResults.name, session.requestToken,
                session.correlationId, location?.latitude?.toString() ?: "", location?.longitude?.toString() ?: "", session.nonce)
        } catch (e: Exception) {
            return callback(Result.failure(e))
        }
        client(params).requestFactory.createRequest("UserAuth", request) { answer: Result<JSONObject?> ->
            callback(answer.map { it?.optString("Result") == AuthResut.Success.name })
        }
    }

    /** The user's biometric sign-in was switched [value]: the BAM server is told, signed with the user's key. */
    override fun setSessionFlag(flag: String, value: Boolean) {
        sessionFlags[flag] = value
        val params = params() ?: return
        component.appCoroutineScopeProvider.get().launch {
            runCatching {
                val nonce = (service().api.getToken() as? ApiResult.Success)?.value?.nonce ?: return@launch
                val request = UpdateBiometricStatusRequest(params.tenantId, flag, params.deviceId, status(value), nonce)
                client(params).requestFactory.createRequest("UpdateBiometricStatus", request) { }
            }
        }
    }

    /** A BAM push (its "bamSession") opens the approval screen; any other push is not BAM's. */
    override suspend fun doWork(workerParams: Data): Boolean {
        val session = workerParams.getString(SESSION_KEY) ?: return false
        val context = component.context()
        context.startActivity(
            Intent(context, BamActivity::class.java)
                .putExtra("BAM_SESSION_EXTRA", session)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    /** The BAM server and this installation, when the IWS config enables BAM. */
    private fun params(): BamParams? {
        val config = component.iwsSettingsProvider.get().config ?: return null
        val url = config.bam?.url
        if (config.bamEnabled != true || url == null) return null
        return BamParams(url, config.bam.tenantId ?: "", component.deviceId, token ?: "")
    }

    private fun client(params: BamParams): BamClient =
        BamClient.instance?.takeIf { it.params == params } ?: BamClient(component.context(), params).also { BamClient.instance = it }

    private fun service() = BamServiceApi(component.pnHttpProvider.get(), component.mwBaseUrl, component.createClientInfo.get())

    private fun status(enabled: Boolean) = if (enabled) BiometricStatus.Enrolled else BiometricStatus.NotEnrolledInApp

    companion object {
        /** The push data key of a BAM session (its JSON, as BamActivity reads it). */
        const val SESSION_KEY = "bamSession"
    }
}
