/*
 * Static checks that decide whether nudges may run. One combines the build-time feature flag with
 * the remote config switch. The other returns the saved consent or, when none is saved, the
 * config's notification setting. Neither of them writes to storage.
 */
package app.nudge;

import app.config.IwsConfigHolder;
import app.di.MfmStorage;
import app.di.ResourceProvider;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.jvm.internal.Intrinsics;

public final class NudgeFeatures {
    /**
     * Needs the build flag, and config.eltenixNotificationsEnabled must be exactly true. A missing
     * config or a null flag gives false.
     */
    public static boolean isNudgeFeatureEnabled(final ResourceProvider appResources, final IwsConfigHolder iwsSettings) {
        Intrinsics.checkNotNullParameter(appResources, "appResources");
        Intrinsics.checkNotNullParameter(iwsSettings, "iwsSettings");
        // The build flag short-circuits: without it the config is not read at all.
        if (!appResources.getBoolean(R.bool.FEATURE_LARKYPUSHNOTIFICATIONS_INCLUDED)) {
            return false;
        }
        final var config = iwsSettings.config;
        return config != null && Intrinsics.areEqual(config.eltenixNotificationsEnabled, true);
    }

    /**
     * Gives the same result as NudgeControllerImpl.isNudgeEnabled(false). A saved Boolean wins;
     * otherwise eltenixNotifications.enabled must be exactly true, and a null config, section or
     * flag gives false.
     */
    public static boolean readNudgeConsent(final MfmStorage mfmStorage, final IwsConfigHolder iwsSettings) {
        Intrinsics.checkNotNullParameter(mfmStorage, "mfmStorage");
        Intrinsics.checkNotNullParameter(iwsSettings, "iwsSettings");
        Boolean savedConsent = mfmStorage.readBoolean();
        if (savedConsent != null) {
            return savedConsent;
        }
        final var config = iwsSettings.config;
        return config != null && config.eltenixNotifications != null
                && Intrinsics.areEqual(config.eltenixNotifications.enabled, true);
    }
}
