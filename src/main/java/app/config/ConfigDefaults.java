/*
 * Gathers default configuration values as static constants. One DefaultFlags instance supplies
 * eleven Boolean flags and one Integer, which are then republished under the setting names they
 * default; nested classes carry the defaults for each XML section, each reading from a small
 * holder class. Static fields are set in textual order when the class loads, so a field that reads
 * another field of this class must stay below it.
 */
package app.config;

/**
 * Constant values, partly taken from {@link DefaultFlags}.
 */
public final class ConfigDefaults {
    /**
     * The nested holders NestedDefaultsO, NestedDefaultsQ and NestedDefaultsA create their inner
     * DefaultFlags objects from this one instance.
     */
    public static final DefaultFlags defaults = new DefaultFlags();
    /**
     * Values are copied once at class load: following DefaultFlags, trueFlag and trueFlagK are
     * true, all the other flags are false, and intThing is 2.
     */
    public static final Boolean falseFlag = defaults.falseFlag;
    public static final Boolean falseFlagB = defaults.falseFlagB;
    public static final Boolean trueFlag = defaults.trueFlag;
    public static final Boolean falseFlagD = defaults.falseFlagD;
    public static final Boolean falseFlagE = defaults.falseFlagE;
    public static final Boolean falseFlagF = defaults.falseFlagF;
    public static final Boolean falseFlagG = defaults.falseFlagG;
    public static final Boolean falseFlagH = defaults.falseFlagH;
    public static final Boolean falseFlagI = defaults.falseFlagI;
    public static final Boolean falseFlagJ = defaults.falseFlagJ;
    public static final Boolean trueFlagK = defaults.trueFlagK;
    public static final Integer intThing = defaults.intThing;

    /*
     * The defaults under the names AppConfig reads them by. The eleven flags above stand in the
     * order of AppConfig's flag fields (bamEnabled first, preserve4xUserdata last) and intThing
     * after them; the nested holders below carry the values of the nested config sections.
     */
    public static final Boolean bamEnabled = falseFlag;
    public static final Boolean clientAuthEnabled = falseFlagB;
    public static final Boolean biometricsEnabled = trueFlag;
    public static final Boolean braraVioEnabled = falseFlagD;
    public static final Boolean targetedAdsEnabled = falseFlagE;
    public static final Boolean aboutAddressRedirectEnabled = falseFlagF;
    public static final Boolean whatsNewEnabled = falseFlagG;
    public static final Boolean maskingInRecentAppsEnabled = falseFlagH;
    public static final Boolean firebaseAnalyticsEnabled = falseFlagI;
    public static final Boolean usageDataEnabled = falseFlagJ;
    public static final Boolean preserve4xUserdata = trueFlagK;
    /**
     * docuSignExpirationInterval takes intThing, so its default is 2.
     */
    public static final Integer docuSignExpirationInterval = intThing;

    /** {@code <biometrics>}: crypto_enabled, scan_to_disable, scan_to_save. */
    public static final class BiometricsDefaults {
        /**
         * crypto_enabled and scan_to_disable default to false and scan_to_save to true.
         */
        public static final Boolean cryptoEnabled = FlagsHolderF.first;
        public static final Boolean scanToDisable = FlagsHolderF.second;
        public static final Boolean scanToSave = FlagsHolderF.third;
    }

    /** {@code <targeted_Ads>}. */
    public static final class TargetedAdsDefaults {
        /** Each {@code <Campaign>}: close_button, reopen. */
        public static final class TargetedAdDefaults {
            /**
             * close_button and reopen both default to false; second reads first, so it must stay
             * below it.
             */
            public static final Boolean closeButton = NestedDefaultsQ.FalseHolderQ.first;
            public static final Boolean reopen = NestedDefaultsQ.FalseHolderQ.second;
        }
    }

    /** {@code <rdc>}: show_memo. */
    public static final class RdcDefaults {
        /**
         * show_memo defaults to true.
         */
        public static final Boolean memoEnabled = TrueHolderI.value;
    }

    /** {@code <jailbreak>}: behavior. */
    public static final class JailbreakDefaults {
        /**
         * The jailbreak and tapjacking behaviors both default to the string PREVENT, each read
         * from its own holder.
         */
        public static final String behavior = PreventHolderP.value;
    }

    /** {@code <tapjacking>}: behavior. */
    public static final class TapjackingDefaults {
        public static final String behavior = PreventHolderH.value;
    }

    /** {@code <app_update>}: min_allowed_app_version, latest_available_app_version. */
    public static final class AppUpdateDefaults {
        /**
         * Both app versions default to 0.
         */
        public static final Integer minAllowedAppVersion = ZeroIntegerHolder.first;
        public static final Integer latestAvailableAppVersion = ZeroIntegerHolder.second;
    }

    /** {@code <android_permissions_login_popup>}: days, launches. */
    public static final class PermissionsPopupDefaults {
        /**
         * Both days and launches default to 30.
         */
        public static final Integer days = ThirtyHolder.first;
        public static final Integer launches = ThirtyHolder.second;
    }

    /** {@code <mw_analytics>}: advanced_analytics, burst_interval. */
    public static final class MwAnalyticsDefaults {
        /**
         * advanced_analytics defaults to true and burst_interval to 120.
         */
        public static final Boolean advancedAnalytics = TrueAndIntHolder.flag;
        public static final Integer burstInterval = TrueAndIntHolder.number;
    }

    /** {@code <eltenix_notifications>}: enabled_by_default. */
    public static final class EltenixNotificationsDefaults {
        /**
         * enabled_by_default defaults to false.
         */
        public static final Boolean enabled = FalseHolderM.value;
    }

    /** {@code <password_visibility>}: control_enabled. */
    public static final class PasswordVisibilityDefaults {
        /**
         * control_enabled defaults to false.
         */
        public static final Boolean enabled = FalseHolderN.value;
    }

    /**
     * Each int holder like this one is a compile-time constant, so reading it is inlined and does
     * not load the holder class.
     */
    public static final class ZeroIntHolderJ {
        public static final int value = 0;
    }

    public static final class TrueHolderI {
        public static final Boolean value = Boolean.TRUE;
    }

    public static final class FalseHolderM {
        public static final Boolean value = Boolean.FALSE;
    }

    public static final class ZeroIntHolderS {
        public static final int value = 0;
    }

    public static final class TrueAndIntHolder {
        public static final Boolean flag = Boolean.TRUE;
        public static final Integer number = 120;
    }

    public static final class ZeroIntHolderR {
        public static final int value = 0;
    }

    public static final class ThirtyHolder {
        public static final Integer first = 30;
        /**
         * second is assigned from first, so the two hold the same boxed 30.
         */
        public static final Integer second = first;
    }

    public static final class ZeroIntHolderL {
        public static final int value = 0;
    }

    public static final class ZeroIntegerHolder {
        public static final Integer first = 0;
        /**
         * Both versions share the same boxed 0.
         */
        public static final Integer second = first;
    }

    public static final class FalseHolderN {
        public static final Boolean value = Boolean.FALSE;
    }

    public static final class PreventHolderP {
        public static final String value = "PREVENT";
    }

    public static final class PreventHolderH {
        public static final String value = "PREVENT";
    }

    public static final class ZeroIntHolderG {
        public static final int value = 0;
    }

    public static final class NestedDefaultsO {
        /**
         * defaults.new creates an inner-class object bound to the shared DefaultFlags instance, so
         * reading defaults here forces ConfigDefaults to initialise first.
         */
        public static final DefaultFlags.DefaultFlagsB flags = defaults.new DefaultFlagsB();

        public static final class ZeroIntHolderO {
            public static final int value = 0;
        }
    }

    public static final class NestedDefaultsQ {
        public static final DefaultFlags.DefaultFlagsC flags = defaults.new DefaultFlagsC();

        public static final class FalseHolderQ {
            public static final Boolean first = Boolean.FALSE;
            public static final Boolean second = first;
        }
    }

    public static final class ZeroIntHolderE {
        public static final int value = 0;
    }

    public static final class FlagsHolderF {
        public static final Boolean first = Boolean.FALSE;
        public static final Boolean second = first;
        /**
         * third is true, while first and second are false.
         */
        public static final Boolean third = Boolean.TRUE;
    }

    public static final class ZeroIntHolderD {
        public static final int value = 0;
    }

    public static final class NestedDefaultsA {
        public static final DefaultFlags.DefaultFlagsA flags = defaults.new DefaultFlagsA();

        public static final class NestedDefaultsA3 {
            /**
             * DefaultFlagsA3 is inner to DefaultFlagsA, so it is created from
             * NestedDefaultsA.flags, which initialises NestedDefaultsA first.
             */
            public static final DefaultFlags.DefaultFlagsA.DefaultFlagsA3 flags = NestedDefaultsA.flags.new DefaultFlagsA3();

            public static final class ZeroIntHolderA4 {
                public static final int value = 0;
            }
        }
    }
}
