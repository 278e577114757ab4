/*
 * Makes real TLS calls to a local HTTPS MockWebServer to check PinnedHostnameVerifier. The server
 * presents a localhost certificate signed by a test root, and the client trusts that root. The
 * verifier is built from a set of hosts and a set of pins, and it decides whether the connection
 * stands. A listed host with a matching pin gets the body, a listed host with no matching pin
 * fails, and a host outside the set goes through with no pins at all.
 */
package tls

import java.io.File
import java.security.KeyStore
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class PinnedHostnameVerifierTest {
    /**
     * certificateAuthority(0) gives a root that may sign leaf certificates but allows no
     * intermediate CA below it.
     */
    private val root = HeldCertificate.Builder().certificateAuthority(0).build()
    /**
     * The leaf names localhost as its subject alternative name, so ordinary hostname matching
     * passes for the localhost URL.
     */
    private val serverCertificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(root).build()
    private val server = MockWebServer()

    @Before
    fun startTlsServer() {
        // The verifier cleans the chain with the platform's trust store, so the test root joins it.
        val trustStore = File.createTempFile("roots", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("root", root.certificate)
            trustStore.outputStream().use { store(it, "secret".toCharArray()) }
        }
        // These system properties are JVM-wide, and nothing in stop() restores them.
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val serverCertificates = HandshakeCertificates.Builder().heldCertificate(serverCertificate, root.certificate).build()
        // The second argument, false, means the server does not act as a tunnelling proxy.
        server.useHttps(serverCertificates.sslSocketFactory(), false)
        server.enqueue(MockResponse().setBody("ok"))
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Builds a new client per call. The verifier reads hosts and pins through the lambdas, so each
     * test supplies its own sets.
     */
    private fun get(pins: Set<String>, hosts: Set<String> = setOf("localhost")): String {
        val clientCertificates = HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build()
        val client = OkHttpClient.Builder()
            .sslSocketFactory(clientCertificates.sslSocketFactory(), clientCertificates.trustManager)
            .hostnameVerifier(PinnedHostnameVerifier({ hosts }, { pins }))
            .build()
        // Forces the host to localhost so it matches both the certificate's name and the default
        // hosts set.
        val url = server.url("/").newBuilder().host("localhost").build()
        return client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
    }

    @Test
    fun acceptsChainWithPinnedCertificate() {
        // CertificatePinner.pin gives "sha256/" plus the base64 SHA-256 hash of the leaf's public
        // key info.
        assertEquals("ok", get(setOf(CertificatePinner.pin(serverCertificate.certificate))))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun refusesChainWithoutPinnedCertificate() {
        // This pin belongs to a fresh, unrelated certificate. No certificate in the chain has that
        // hash, so the connection is refused with SSLPeerUnverifiedException.
        val otherPin = CertificatePinner.pin(HeldCertificate.Builder().build().certificate)
        assertThrows(SSLPeerUnverifiedException::class.java) { get(setOf(otherPin)) }
    }

    @Test
    fun hostsOutsideTheAllowedSetNeedNoPin() {
        // Only *.example.com is listed, so localhost is not pin-checked and an empty pin set still
        // gets the body.
        assertEquals("ok", get(emptySet(), setOf("*.example.com")))
    }
}
