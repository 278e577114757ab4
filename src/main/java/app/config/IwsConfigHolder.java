/*
 * Keeps the current AppConfig beside flat, non-null values derived from it, for code that reads
 * single flags and strings. The loading constructor reads a stored config string, parses it with
 * ConfigXml.parseConfig and passes the result to applyConfig. The no-argument constructor loads
 * nothing and answers every default lookup with zero, false or empty values. Within this class
 * only applyConfig writes the derived fields, so calling it again replaces them from the new
 * config. getGracePeriodMillis reads the stored config directly and falls back to a resource
 * default when the config or its value is absent.
 */
package app.config;

import app.di.MfmStorage;
import app.di.ResourceProvider;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class IwsConfigHolder {
    /**
     * Fallback source for values the config leaves out; in this class only getGracePeriodMillis
     * reads it.
     */
    public final ResourceProvider defaults;
    /**
     * The last config given to applyConfig, possibly null; getGracePeriodMillis checks it on every
     * call.
     */
    public AppConfig config;
    public String environmentName;
    public boolean debugEnabled;
    public boolean cryptoEnabled;
    public boolean loggingEnabled;
    public boolean scanEnabled;
    public boolean analyticsEnabled;
    public boolean forceUpdate;
    public String updateTitle;
    public String updateMessage;
    public boolean featureEnabled;
    public ZipUrls zipUrls;
    public String appVersion;
    public boolean requiresLogin;
    public String baseUrl;
    public boolean hasTimeout;
    public AppConfig.TargetedAds timeoutConfig;
    public boolean hasGracePeriod;
    public final FetchState.Idle loadStatus = FetchState.Idle.INSTANCE;
    /**
     * These start as empty strings, not null, so reads made before any config is applied see "".
     * applyConfig keeps them non-null as well.
     */
    public String tenantName = "";
    public String ledgerName = "";
    public String ledgerTitle = "";

    /**
     * Loads the stored config under "raw_iws_configs_<configSet>_<configVariant>", e.g.
     * "raw_iws_configs_a_b" for "a" and "b". Any Throwable from reading, parsing or applying goes
     * to ResultKt.createFailure and leaves the holder at its initial values.
     */
    public IwsConfigHolder(MfmStorage mfmStorage, String configSet, String configVariant, ResourceProvider resourceProvider) {
        this.defaults = resourceProvider;
        try {
            applyConfig(ConfigXml.parseConfig(mfmStorage.readString("raw_iws_configs_" + configSet + "_" + configVariant)));
            Unit result = Unit.INSTANCE;
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public IwsConfigHolder() {
        // Loads nothing, so config stays null and getGracePeriodMillis takes 0 from the empty
        // provider and returns 0.
        this.defaults = new EmptyResourceProvider();
    }

    /**
     * Copies the four resource URLs and turns each null into "", so the ZipUrls is built from
     * non-null values, as its hashCode requires. It is static and reads only the config passed in.
     */
    public static ZipUrls toZipUrls(AppConfig iwsConfig) {
        String allFisResourcesUrl = iwsConfig.allFisResourcesUrl;
        String allFisPlatformSpecificResourcesUrl = iwsConfig.allFisPlatformSpecificResourcesUrl;
        String commonResourcesUrl = iwsConfig.commonResourcesUrl;
        String resourcesUrl = iwsConfig.resourcesUrl;
        return new ZipUrls(allFisResourcesUrl == null ? "" : allFisResourcesUrl,
                allFisPlatformSpecificResourcesUrl == null ? "" : allFisPlatformSpecificResourcesUrl,
                commonResourcesUrl == null ? "" : commonResourcesUrl,
                resourcesUrl != null ? resourcesUrl : "");
    }

    /**
     * Multiplies by the long 60000L, so the product is computed as a long and large minute counts
     * cannot overflow int. For example, 15 minutes gives 900000 ms. With a null config or a null
     * gracePeriod, R.integer.defaultGracePeriod is used instead.
     */
    public final long getGracePeriodMillis() {
        final AppConfig appConfig = this.config;
        Integer gracePeriod;
        if (appConfig != null) {
            gracePeriod = appConfig.gracePeriod;
        } else {
            gracePeriod = null;
        }
        // grace period is configured in minutes
        return (gracePeriod == null ? this.defaults.getInteger(R.integer.defaultGracePeriod) : gracePeriod.intValue()) * 60000L;
    }

    /*
     * The same values under the names the sign-in and agreement code read them by (Kotlin sees
     * each getter as a property).
     */

    /** The root of the app's web pages (web_base_url, without a trailing "/"). */
    public final String getWebBaseUrl() {
        return baseUrl;
    }

    /** Base64 MD5 of the agreement page in the merged IWS assets (IwsAssetsLoadCoroutine). */
    public final String getAgreementHash() {
        return appVersion;
    }

    /** file:// URL of the agreement page in the merged IWS assets (IwsAssetsLoadCoroutine). */
    public final String getAgreementPath() {
        return environmentName;
    }

    /** Whether the password field offers its show/hide toggle (password_visibility). */
    public final boolean getPasswordIconEnabled() {
        return hasGracePeriod;
    }

    /** Whether biometric sign-in is offered (srvBiometrics). */
    public final boolean getBiometricsEnabled() {
        return loggingEnabled;
    }

    /** Whether biometric sign-in keeps the password under a device key (biometrics/crypto_enabled). */
    public final boolean getBiometricEnabled() {
        return scanEnabled;
    }

    /** The same flag: a cipher of the device key protects the password (biometrics/crypto_enabled). */
    public final boolean getCipherEnabled() {
        return scanEnabled;
    }

    /**
     * Stores the config and then rewrites each derived field from it. Absent Booleans become false
     * and absent strings become "", except updateTitle and updateMessage, which stay null. Nested
     * sections are read behind null checks, so a missing section counts as all of its values
     * absent.
     */
    public final void applyConfig(AppConfig appConfig) {
        this.config = appConfig;
        // A null config sets config to null but leaves every derived field at its previous value.
        // getGracePeriodMillis then falls back to the default while the flags keep what the last
        // non-null config set.
        if (appConfig != null) {
            // A null Boolean reads as false, so a config that omits a flag turns it off rather
            // than keeping the earlier value.
            Boolean whatsNewEnabled = appConfig.whatsNewEnabled;
            this.debugEnabled = whatsNewEnabled == null ? false : whatsNewEnabled.booleanValue();
            Boolean clientAuthEnabled = appConfig.clientAuthEnabled;
            this.cryptoEnabled = clientAuthEnabled == null ? false : clientAuthEnabled.booleanValue();
            Boolean biometricsEnabled = appConfig.biometricsEnabled;
            this.loggingEnabled = biometricsEnabled == null ? false : biometricsEnabled.booleanValue();
            // Without a biometrics section, scanEnabled, analyticsEnabled and forceUpdate end up
            // false, and updateTitle and updateMessage end up null.
            final AppConfig.Biometrics biometrics = appConfig.biometrics;
            Boolean scanFlag;
            if (biometrics != null) {
                scanFlag = biometrics.cryptoEnabled;
            } else {
                scanFlag = null;
            }
            this.scanEnabled = scanFlag == null ? false : scanFlag.booleanValue();
            Boolean analyticsFlag;
            if (biometrics != null) {
                analyticsFlag = biometrics.scanToDisable;
            } else {
                analyticsFlag = null;
            }
            this.analyticsEnabled = analyticsFlag == null ? false : analyticsFlag.booleanValue();
            Boolean forceUpdateFlag;
            if (biometrics != null) {
                forceUpdateFlag = biometrics.scanToSave;
            } else {
                forceUpdateFlag = null;
            }
            // Also true whenever scanEnabled is true, so scanEnabled must be assigned before this
            // line.
            this.forceUpdate = (forceUpdateFlag == null ? false : forceUpdateFlag.booleanValue()) || this.scanEnabled;
            this.updateTitle = biometrics != null ? biometrics.scanToSaveText : null;
            this.updateMessage = biometrics != null ? biometrics.scanToDisableText : null;
            AppConfig.Jailbreak jailbreak = appConfig.jailbreak;
            // The comparison ignores case, so "warn" also matches. A missing jailbreak section
            // compares against null, which gives false.
            this.featureEnabled = StringsKt.equals("WARN", jailbreak != null ? jailbreak.behavior : null, true);
            this.zipUrls = toZipUrls(appConfig);
            String mfmMwUrl = appConfig.mfmMwUrl;
            this.tenantName = mfmMwUrl == null ? "" : mfmMwUrl;
            Boolean maskingInRecentAppsEnabled = appConfig.maskingInRecentAppsEnabled;
            this.requiresLogin = maskingInRecentAppsEnabled == null ? false : maskingInRecentAppsEnabled.booleanValue();
            String webBaseUrl = appConfig.webBaseUrl;
            // removeSuffix drops one trailing slash only: "a/b/" becomes "a/b", while "a//"
            // becomes "a/".
            this.baseUrl = webBaseUrl != null ? StringsKt.removeSuffix(webBaseUrl, "/") : "";
            Boolean targetedAdsEnabled = appConfig.targetedAdsEnabled;
            this.hasTimeout = targetedAdsEnabled == null ? false : targetedAdsEnabled.booleanValue();
            // Stored as it is, possibly null, unlike the defaulted flags around it.
            this.timeoutConfig = appConfig.targetedAds;
            AppConfig.PasswordVisibility passwordVisibility = appConfig.passwordVisibility;
            Boolean passwordVisibilityEnabled;
            if (passwordVisibility != null) {
                passwordVisibilityEnabled = passwordVisibility.enabled;
            } else {
                passwordVisibilityEnabled = null;
            }
            this.hasGracePeriod = passwordVisibilityEnabled != null ? passwordVisibilityEnabled.booleanValue() : false;
            AppConfig.LoginAdditionalLink loginAdditionalLink = appConfig.loginAdditionalLink;
            String label;
            if (loginAdditionalLink != null) {
                label = loginAdditionalLink.title;
            } else {
                label = null;
            }
            // ledgerName takes the additional link's title and ledgerTitle takes its url; each
            // becomes "" when the link or the value is missing.
            this.ledgerName = label == null ? "" : label;
            String url = null;
            if (loginAdditionalLink != null) {
                url = loginAdditionalLink.url;
            }
            this.ledgerTitle = url != null ? url : "";
        }
    }

    /**
     * Fallback provider that returns "", 0, false or an empty array for every lookup, whatever id
     * is passed.
     */
    public static final class EmptyResourceProvider implements ResourceProvider {
        @Override
        public final CharSequence getText(int id) {
            return "";
        }

        @Override
        public final int getInteger(int id) {
            return 0;
        }

        @Override
        public final String[] getStringArray() {
            return new String[0];
        }

        @Override
        public final boolean getBoolean(int id) {
            return false;
        }

        @Override
        public final String getString() {
            return "";
        }
    }
}
