package com.cylavel.mfm.security

import android.content.ComponentName
import android.content.Intent
import app.di.AppComponent
import com.cylavel.mfm.HiltMfmApp
import com.cylavel.mfm.login.LoginActivity
import com.cylavel.mfm.waitFor
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ClientAuthStub

/**
 * ClientAuthCrypto's signature against the server side of the exchange (ClientAuthStub.verify):
 * the ECDH secret of the server's key and the app's fresh key decrypts the credentials and checks
 * the HMAC. Signed in-process and through the bound SecurityEncryptAndDecryptService.
 */
@RunWith(RobolectricTestRunner::class)
class ClientAuthCryptoTest {
    private val serverKeys: KeyPair = KeyPairGenerator.getInstance("EC")
        .apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val data1 = Base64.getEncoder().encodeToString(ClientAuthStub.encodePoint(serverKeys.public as ECPublicKey))

    private fun verify(response: SecurityResponse.ClientAuthSignatureResponse, installationId: String) =
        with(response) { ClientAuthStub.verify(serverKeys.private, installationId, username, password, data2, data3, tag) }

    @Test
    fun theServerDecryptsTheCredentialsAndChecksTheSignature() {
        val response = ClientAuthCrypto.buildClientAuthSignature(data1, "alice", "alice123", "installation-1")

        assertArrayEquals(arrayOf("alice", "alice123"), verify(response, "installation-1"))
        // The installation id is signed too.
        assertNull(verify(response, "installation-2"))
    }

    @Test
    fun theBoundServiceSignsTheStoredPassword() {
        val app = RuntimeEnvironment.getApplication()
        // The service's LoginRepository needs the middleware address of a loaded config.
        ((app as HiltMfmApp).generatedComponent() as AppComponent).getInstallationId.get().tenantName = "http://127.0.0.1/mw/"
        val intent = Intent(app, SecurityEncryptAndDecryptService::class.java)
        val service = Robolectric.buildService(SecurityEncryptAndDecryptService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, SecurityEncryptAndDecryptService::class.java), service.onBind(intent))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).get()
        // Stored passwords are Base64 of their UTF-8 bytes; the service decodes before signing.
        val stored = Base64.getEncoder().encodeToString("alice123".toByteArray())

        val answer = SecurityServiceConnector(Executors.newSingleThreadScheduledExecutor())
            .request(activity, SecurityRequest.ClientAuthSignatureRequest(data1, "alice", stored, "installation-1"))
        waitFor("the service's answer") { answer.value != null }

        assertArrayEquals(arrayOf("alice", "alice123"),
            verify(answer.value as SecurityResponse.ClientAuthSignatureResponse, "installation-1"))
    }
}
