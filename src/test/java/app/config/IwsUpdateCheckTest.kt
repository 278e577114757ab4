/*
 * Tests the IWS config check and load against an in-process StubServer. setUp writes the server's
 * IWS URL into MfmStorage before it builds IwsRepository, so the repository reaches the stub. The
 * repository fills the IwsConfigHolder that the tests then read. currentConfig fetches the
 * server's present config, and check runs IwsUpdateCheckCoroutine on a config to get a
 * CachedConfigState. The last test downloads and merges the asset zips into a folder under
 * filesDir.
 */
package app.config

import android.app.Application
import app.assets.Dispatcher
import app.di.MfmStorage
import app.zip.ZipExtractor
import com.cylavel.mfm.iws.LoadAllIwsZipUseCase
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The IWS update check's branches against the stub server, through the app's own IWS classes
 * (IwsRepository, IwsServiceRouter over the stored "iwsUrl", IwsUpdateCheckCoroutine), then the
 * config load into IwsConfigHolder and the zip merge over the bundled assets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IwsUpdateCheckTest {
    private lateinit var server: StubServer
    private lateinit var context: Application
    private lateinit var storage: MfmStorage
    private lateinit var holder: IwsConfigHolder
    private lateinit var repository: IwsRepository

    @Before
    fun setUp() {
        server = StubServer.start(0)
        context = RuntimeEnvironment.getApplication()
        storage = MfmStorage(context)
        // The setting that points the app at the stub server.
        storage.putString(IwsRepository.IWS_URL_KEY, server.iwsUrl())
        holder = IwsConfigHolder()
        // The repository writes loaded settings into this holder.
        // loadConfigAppliesTheServersConfigAndStoresIt reads them from here.
        repository = IwsRepository(context, storage, holder)
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun currentConfig(): AppConfig = runBlocking {
        // The assertion makes a failed fetch fail at this point, instead of as a null error later
        // in the test.
        val config = repository.fetchConfig("", AppConfig(null))
        assertNotNull(config)
        config!!
    }

    private fun check(config: AppConfig): CachedConfigState = runBlocking {
        // The coroutine object is called as a function, and runBlocking waits for its state.
        IwsUpdateCheckCoroutine(repository, "", config)()
    }

    @Test
    fun noUpdateWhenTheStoredConfigIsCurrent() {
        val config = currentConfig()
        assertEquals(server.iws.lastUpdate(), config.lastUpdate)

        val state = check(config)

        assertEquals(CachedConfigState.NotRequired(config), state)
        // Across both the fetch and the check, the stub counts exactly one update-check request.
        assertEquals(1, server.iws.updateChecks.get())
    }

    @Test
    fun updateWhenTheServerHasANewerConfig() {
        val config = currentConfig()
        server.iws.publishNewConfig()

        val state = check(config)

        // A newer config on the server gives HasUpdate, which still carries the old config the
        // check was given.
        assertEquals(CachedConfigState.HasUpdate(config), state)
    }

    @Test
    fun mandatoryUpdateDropsTheStoredConfig() {
        val config = currentConfig()
        server.iws.publishNewConfig()
        server.iws.setMandatory(true)

        val state = check(config)

        // assertSame requires the Idle singleton itself, not just an equal object.
        assertSame(CachedConfigState.Idle.INSTANCE, state)
    }

    @Test
    fun loadConfigAppliesTheServersConfigAndStoresIt() {
        val first = runBlocking { repository.loadConfig("") }
        // The first load reports iwsSettingsChanged. The holder's URLs are built from the stub's
        // base URL, and the grace period is 5 minutes, which is 300,000 ms.
        assertTrue(first is IwsConfigResult.Success && first.iwsSettingsChanged)
        assertEquals(server.baseUrl() + "mw/", holder.tenantName)
        assertEquals(server.baseUrl() + "web", holder.webBaseUrl)
        assertEquals("Catholic Federal Credit Union", holder.config!!.fiName)
        assertTrue(holder.passwordIconEnabled)
        assertEquals(5 * 60_000L, holder.gracePeriodMillis)
        assertEquals(server.baseUrl() + "iws/assets/resources.zip", holder.zipUrls.resourcesUrl)
        assertEquals(server.iws.lastUpdate(), repository.storedConfig()!!.lastUpdate)

        // Next start, nothing new: the stored config is used without fetching it again.
        val requests = server.iws.configRequests.get()
        // The new repository gets an empty holder but shares storage with the first one, so it can
        // only answer from the stored config. The stub's config-request count must not change.
        val second = runBlocking { IwsRepository(context, storage, IwsConfigHolder()).loadConfig("") }
        assertTrue(second is IwsConfigResult.Success && !second.iwsSettingsChanged)
        assertEquals(requests, server.iws.configRequests.get())

        // A mandatory update is fetched before the app goes on.
        server.iws.values["fiName"] = "Renamed Credit Union"
        server.iws.publishNewConfig()
        server.iws.setMandatory(true)
        val third = runBlocking { repository.loadConfig("") }
        assertTrue(third is IwsConfigResult.Success && third.iwsSettingsChanged)
        assertEquals("Renamed Credit Union", holder.config!!.fiName)
    }

    @Test
    fun assetZipsAreMergedOverTheBundledAssets() {
        val config = currentConfig()
        val root = File(context.filesDir, "iws-test")
        val router = IwsServiceRouter(OkHttpClient())
        // The creator gets the application's bundled assets along with a downloader built from the
        // router and zip extractor, so the bundled files and the zips land in the same folder.
        val creator = IwsAssetCreator(
            root,
            LoadAllIwsZipUseCase(ZipAssetDownloader(router, ZipExtractor())),
            Dispatcher(),
            context.assets,
        )

        runBlocking { creator.syncAssets(IwsConfigHolder.toZipUrls(config), 7) }

        // The 7 passed to syncAssets names the output folder, and agreementFile(7) reads from that
        // same folder.
        val merged = File(root, "iws_assets_storage/7")
        // The zips are merged in order after the bundled assets, so the last one wins.
        assertEquals("resources", File(merged, "iws_source.txt").readText().trim())
        assertTrue(creator.agreementFile(7).readText().contains("stub IWS server"))
        // The stub must have served four zip requests in this sync.
        assertEquals(4, server.iws.zipRequests.get())
    }
}
