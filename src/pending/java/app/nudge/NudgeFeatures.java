package app.nudge;

import app.config.IwsConfigHolder;
import app.di.MfmStorage;
import app.di.ResourceProvider;

import com.cylavel.ofxclmobile.catholicfcu.R;

import util.Checks;

public final class NudgeFeatures {
    /**
     * Needs the build flag, and config.eltenixNotificationsEnabled must be exactly true. A missing
     * config or a null flag gives false.
     */
    public static boolean isNudgeFeatureEnabled(final ResourceProvider appResources, final IwsConfigHolder iwsSettings) {
        Checks.checkNotNullParameter(appResources, "appResources");
        Checks.checkNotNullParameter(iwsSettings, "iwsSettings");
        if (!appResources.getBoolean(R.bool.FEATURE_LARKYPUSHNOTIFICATIONS_INCLUDED)) {
            return false;
        }
        final var config = iwsSettings.config;
        return config != null && Checks.areEqual(config.eltenixNotificationsEnabled, true);
    }

    /**
     * The stored choice wins. Otherwise the config default is returned without being saved, as
     * with isNudgeEnabled(false).
     */
    public static boolean readNudgeConsent(final MfmStorage mfmStorage, final IwsConfigHolder iwsSettings) {
        Checks.checkNotNullParameter(mfmStorage, "mfmStorage");
        Checks.checkNotNullParameter(iwsSettings, "iwsSettings");
        Boolean savedConsent = mfmStorage.readBoolean();
        if (savedConsent != null) {
            return savedConsent;
        }
        final var config = iwsSettings.config;
        return config != null && config.eltenixNotifications != null
                && Checks.areEqual(config.eltenixNotifications.enabled, true);
    }
}
