package app.config

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.assets.Dispatcher
import app.di.MfmStorage
import app.zip.ZipExtractor
import com.cylavel.mfm.iws.LoadAllIwsZipUseCase
import okhttp3.OkHttpClient

/**
 * The IWS config job at start: the update check and the config document into [holder] (stored raw
 * in [settings] so the next start has it); [assetCreator] then merges the config's resource zips
 * over the bundled assets (IwsAssetsLoadCoroutine, run by the splash after [loadConfig]).
 *
 * The server: IwsServiceRouter picks it. A non-blank "iwsUrl" in [settings] (the environment URL,
 * e.g. the stub server's "http://127.0.0.1:8080/iws/") wins; otherwise the encoded tenant id
 * decides, which this build does not decode (app.di.BitPackedCodec), so the staging client is used.
 */
class IwsRepository(
    val context: Context,
    val settings: MfmStorage,
    val holder: IwsConfigHolder,
    val serviceRouter: IwsServiceRouter,
    val assetCreator: IwsAssetCreator,
) {

    constructor(context: Context, settings: MfmStorage, holder: IwsConfigHolder) :
        this(context, settings, holder, IwsServiceRouter(OkHttpClient.Builder().build()))

    private constructor(context: Context, settings: MfmStorage, holder: IwsConfigHolder, router: IwsServiceRouter) :
        this(
            context, settings, holder, router,
            IwsAssetCreator(
                context.filesDir,
                LoadAllIwsZipUseCase(ZipAssetDownloader(router, ZipExtractor())),
                Dispatcher(),
                context.assets,
            )
        )

    /** The installed app's version code, which names the merged asset folder. */
    val appVersion: Int
        get() = try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: Exception) {
            0
        }

    /** The config stored by the last load, or null. */
    fun storedConfig(): AppConfig? = try {
        ConfigXml.parseConfig(settings.readString(rawConfigKey()))
    } catch (e: Exception) {
        null
    }

    /** The IWS client for this run (see the class comment). */
    fun service(configId: String): IwsServiceApi = serviceRouter.selectService(configId, settings.getString(IWS_URL_KEY))

    /** The update check against the server, for the config held now. */
    suspend fun checkForUpdate(configId: String, current: AppConfig): CachedConfigState =
        try {
            IwsUpdateCheckCoroutine(this, configId, current)()
        } catch (e: Exception) {
            CachedConfigState.Error(current, e)
        }

    /**
     * Loads the config for this start and applies it to [holder]:
     * - the update check says no update: the stored config is used as it is;
     * - an update (optional or mandatory): the new document is fetched, stored and applied; when
     *   an optional update can't be fetched the stored config stays, a mandatory one fails the load;
     * - the check fails: the stored config is used when there is one, else the load fails.
     */
    suspend fun loadConfig(configId: String): IwsConfigResult {
        val stored = storedConfig()
        if (stored != null && holder.config == null) holder.applyConfig(stored)
        val current = stored ?: AppConfig(null)
        val config: AppConfig
        val changed: Boolean
        when (val check = checkForUpdate(configId, current)) {
            is CachedConfigState.NotRequired -> {
                if (stored != null) {
                    config = stored
                    changed = false
                } else {
                    config = try {
                        fetchConfig(configId, current)
                    } catch (e: Exception) {
                        return IwsConfigResult.Error(e)
                    } ?: return IwsConfigResult.Error(IllegalStateException("No IWS config"))
                    changed = true
                }
            }
            is CachedConfigState.HasUpdate -> {
                val fetched = tryFetch(configId, current)
                if (fetched.isSuccess) {
                    config = fetched.getOrThrow()
                    changed = true
                } else if (stored != null) {
                    config = stored
                    changed = false
                } else {
                    return IwsConfigResult.Error(fetched.exceptionOrNull() as? Exception ?: Exception("IWS config"))
                }
            }
            is CachedConfigState.Idle -> {
                // Mandatory update: the stored config may not be used.
                val fetched = tryFetch(configId, current)
                if (fetched.isFailure) {
                    return IwsConfigResult.Error(fetched.exceptionOrNull() as? Exception ?: Exception("IWS config"))
                }
                config = fetched.getOrThrow()
                changed = true
            }
            is CachedConfigState.Error -> {
                if (stored == null) return IwsConfigResult.Error(check.ex)
                config = stored
                changed = false
            }
            else -> return IwsConfigResult.Error(IllegalStateException("Unknown update check result $check"))
        }
        holder.applyConfig(config)
        return IwsConfigResult.Success(config, changed)
    }

    private suspend fun tryFetch(configId: String, current: AppConfig): Result<AppConfig> =
        try {
            val config = fetchConfig(configId, current)
            if (config != null) Result.success(config) else Result.failure(IllegalStateException("Empty IWS config"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    /** Fetches, parses and stores the config document; null when the server sent none. */
    suspend fun fetchConfig(configId: String, current: AppConfig): AppConfig? {
        val xml = service(configId).getConfig(
            "<MFM><HEADRQ><FIACTIVATIONID>${current.fiActivationId ?: ""}</FIACTIVATIONID></HEADRQ></MFM>"
        )
        if (xml.isBlank()) return null
        val config = ConfigXml.parseConfig(xml)
        settings.putString(rawConfigKey(), xml)
        return config
    }

    fun rawConfigKey(): String = "raw_iws_configs_${CONFIG_SET}_$CONFIG_VARIANT"

    companion object {
        /** The stored environment URL of the IWS server; wins over the built-in servers. */
        const val IWS_URL_KEY = "iwsUrl"

        /** The two parts of the stored raw config's key ("raw_iws_configs_<set>_<variant>"). */
        const val CONFIG_SET = "mfm"
        const val CONFIG_VARIANT = "android"
    }
}
