/*
 * Drives a Retrofit service against a local MockWebServer and asserts which ApiResult variant or
 * value each method returns, plus the request that went out. Each test starts a fresh server in
 * setUp, and the service's base URL points at that server's /v5.0/rest/ path, so paths such as
 * Echo resolve below it. tearDown shuts the server down.
 */
package network

import converter.JsonConverterFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.http.Body
import retrofit2.http.POST
import tls.ApiClientFactory

/**
 * The app's Retrofit setup (tls.ApiClientFactory.createRetrofit with its two call adapters and
 * converter.JsonConverterFactory): suspend funs returning ApiResult get every outcome as a value.
 */
class ApiResultCallAdapterTest {
    /**
     * Mutable, with defaults and a no-argument constructor. Its camelCase properties go over the
     * wire as Name and Count, as the echo test asserts.
     */
    class Echo {
        var name: String? = null
        var count: Int = 0
    }

    interface Service {
        @POST("Echo")
        suspend fun echo(@Body body: Echo): ApiResult<Echo, Exception>

        @POST("Nothing")
        suspend fun nothing(): ApiResult<Unit, Exception>

        @POST("Text")
        suspend fun text(@Body body: String): String

        /**
         * Not a suspend fun: it returns the finished ApiResult directly instead of throwing, as
         * blockingMethodsGetTheResultToo shows.
         */
        @POST("Echo")
        fun echoBlocking(@Body body: Echo): ApiResult<Echo, Exception>
    }

    private lateinit var server: MockWebServer
    private lateinit var service: Service

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        // The base URL ends in a slash, as Retrofit requires, so relative paths append after
        // /v5.0/rest/.
        service = ApiClientFactory.createRetrofit(OkHttpClient(), server.url("/v5.0/rest/").toString(), JsonConverterFactory())
            .create(Service::class.java)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun successCarriesTheConvertedBodyInPascalCase() {
        server.enqueue(MockResponse().setBody("{\"Name\":\"back\",\"Count\":3}"))
        val result = runBlocking { service.echo(Echo().apply { name = "out"; count = 2 }) }

        assertTrue(result is ApiResult.Success)
        // Both data and value give the decoded Echo: name and count come from the answer's Name
        // and Count, not from the sent object.
        assertEquals("back", (result as ApiResult.Success).data.name)
        assertEquals(3, result.value.count)
        val sent = server.takeRequest()
        assertEquals("/v5.0/rest/Echo", sent.path)
        // The outgoing Echo is written in PascalCase with nothing added.
        assertEquals("{\"Name\":\"out\",\"Count\":2}", sent.body.readUtf8())
    }

    @Test
    fun emptyAnswerIsASuccessForUnit() {
        // A 204 has no body, yet it still gives Success when the return type is Unit.
        server.enqueue(MockResponse().setResponseCode(204))
        val result = runBlocking { service.nothing() }
        assertTrue(result is ApiResult.Success)
    }

    @Test
    fun httpErrorAndNetworkFailureAreValues() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        val http = runBlocking { service.echo(Echo()) }
        assertTrue(http is ApiResult.HttpError)
        assertEquals(500, (http as ApiResult.HttpError).code)
        assertEquals("down", http.body)
        // The second lambda ran and received an IOException. An HTTP error therefore reaches
        // fold's failure side as an IOException carrying no code.
        assertTrue(http.fold({ false }, { it is IOException }))

        // With the server already down, the connection fails, and that comes back as IOError
        // rather than as a thrown exception.
        server.shutdown()
        val io = runBlocking { service.echo(Echo()) }
        assertTrue(io is ApiResult.IOError)
    }

    @Test
    fun stringsGoOverTheWireAsTheyAre() {
        // The XML answer is not JSON: a String return and a String body pass through unchanged,
        // with no quoting.
        server.enqueue(MockResponse().setBody("<MFM><NEEDUPDATE>N</NEEDUPDATE></MFM>"))
        val answer = runBlocking { service.text("<MFM/>") }
        assertEquals("<MFM><NEEDUPDATE>N</NEEDUPDATE></MFM>", answer)
        assertEquals("<MFM/>", server.takeRequest().body.readUtf8())
    }

    @Test
    fun blockingMethodsGetTheResultToo() {
        server.enqueue(MockResponse().setResponseCode(404))
        // Called outside runBlocking, the non-suspend method still yields the 404 as an HttpError
        // value.
        val result = service.echoBlocking(Echo())
        assertTrue(result is ApiResult.HttpError)
    }
}
