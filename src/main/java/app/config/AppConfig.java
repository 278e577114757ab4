/*
 * Turns one configuration node into an immutable object of typed settings. The constructor first
 * reads every scalar through the ConfigXml getters and builds a raw reader object for each child
 * element from XmlNode.getChild. Only after all of these locals exist does it assign the final
 * fields. A null Boolean or Integer is replaced with a ConfigDefaults value where one is named,
 * and each raw reader is wrapped in a public nested class. Each nested class copies its reader's
 * fields in the same way and accepts a null reader: its strings then come out null and its flags
 * take their defaults. Lists are exposed as unmodifiable lists, which are empty when the reader is
 * null.
 */
package app.config;

import app.di.XmlNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Typed application configuration read from a configuration node; absent values fall back to defaults or to null. */
public final class AppConfig {

    /**
     * Taken from "mfm_mw_url" with no fallback, so it is null whenever the getter yields null; the
     * same holds for the other plain strings down to fiActivationId.
     */
    public final String mfmMwUrl;
    public final String webBaseUrl;
    public final String appName;
    public final String fiName;
    public final String address;
    public final String phone;
    public final String website;
    public final String fiActivationId;

    /**
     * Never null, because the constructor always assigns a new WebView2; only the pattern inside
     * it can be null.
     */
    public final WebView2 webView;
    public final String allFisResourcesUrl;
    public final String allFisPlatformSpecificResourcesUrl;
    public final String commonResourcesUrl;
    public final String resourcesUrl;
    public final String routingNumber;
    public final String lastUpdate;
    /**
     * Read with ConfigXml.getInt and stored without a fallback, so code that unboxes it to an int
     * must check for null first.
     */
    public final Integer gracePeriod;

    /**
     * Read from the "srvBam" key. Only a null result falls back to ConfigDefaults.bamEnabled, so a
     * non-null FALSE from the getter is kept as FALSE rather than being replaced by the default.
     */
    public final Boolean bamEnabled;
    /**
     * Always a non-null Bam object; its tenantId and url are null when the reader lacks them.
     */
    public final Bam bam;

    /**
     * Always non-null; when its reader is null it holds an empty section list and reports isNull
     * as true.
     */
    public final AboutScreen aboutScreen;
    public final Boolean clientAuthEnabled;

    public final BalTitle balTitle;
    public final Boolean biometricsEnabled;
    public final Biometrics biometrics;

    /**
     * Read from the "srvQuick_balance" key, so search by that key, not the field name, when
     * tracing where this flag comes from.
     */
    public final Boolean braraVioEnabled;

    public final Boolean targetedAdsEnabled;
    public final TargetedAds targetedAds;
    /**
     * Read from "enable_about_address_redirect", one of the few flags whose key has no "srv"
     * prefix; null falls back to its ConfigDefaults value.
     */
    public final Boolean aboutAddressRedirectEnabled;
    public final CertificatePinning certificatePinning;

    /**
     * Built from the child element spelled "screenParms"; the object and its common member are
     * always non-null.
     */
    public final ScreenParams screenParams;
    public final Rdc rdc;

    public final Boolean whatsNewEnabled;
    /**
     * Always non-null; its behavior string falls back to a default instead of being left null.
     */
    public final Jailbreak jailbreak;
    public final Tapjacking tapjacking;

    /**
     * Read from "masking_in_recent_apps_enabled"; null falls back to
     * ConfigDefaults.maskingInRecentAppsEnabled.
     */
    public final Boolean maskingInRecentAppsEnabled;
    public final Boolean checkForUpdateEnabled;
    public final AppUpdate appUpdate;

    /**
     * Read from "srvFirebase_analytics" into the local mwAnalyticsEnabled_. It is never passed
     * into MwAnalytics; the two are set independently of each other.
     */
    public final Boolean firebaseAnalyticsEnabled;
    public final Boolean usageDataEnabled;
    public final MwAnalytics mwAnalytics;

    public final Boolean ondotCardhubEnabled;
    public final OnDotCardhub ondotCardhub;

    public final Boolean geoLocationEnabled;

    public final Boolean eltenixNotificationsEnabled;
    public final EltenixNotifications eltenixNotifications;

    /**
     * Built from "android_permissions_login_popup" through an AppRatingConfig reader; days and
     * launches always end up as either the read value or a default.
     */
    public final PermissionsPopup permissionsLoginPopup;
    public final Boolean preserve4xUserdata;

    public final PasswordVisibility passwordVisibility;

    public final LoginAdditionalLink loginAdditionalLink;

    /**
     * Null from the getter is replaced by ConfigDefaults.docuSignExpirationInterval. Any other
     * value, 0 included, is kept as read.
     */
    public final Integer docuSignExpirationInterval;


    /**
     * Every final field must be assigned exactly once on every path through this constructor,
     * which its straight-line body guarantees. A new field therefore needs both a read here and an
     * assignment below, or the class will not compile.
     */
    public AppConfig(final XmlNode configNode) {
        final String mfmMwUrl_ = ConfigXml.getString(configNode, "mfm_mw_url");
        final String webBaseUrl_ = ConfigXml.getString(configNode, "web_base_url");
        final String appName_ = ConfigXml.getString(configNode, "name");
        final String fiName_ = ConfigXml.getString(configNode, "fiName");
        final String address_ = ConfigXml.getString(configNode, "addr");
        final String phone_ = ConfigXml.getString(configNode, "phone");
        final String www_ = ConfigXml.getString(configNode, "www");
        final String fiActivationId_ = ConfigXml.getString(configNode, "fiActivationId");
        // The raw reader is constructed from whatever getChild returns; WebView2 below only ever
        // sees the reader, never the node.
        final UserAgentConfig webView_ = new UserAgentConfig(XmlNode.getChild(configNode, "webView"));
        final String allFisResourcesUrl_ = ConfigXml.getString(configNode, "all_fis_resources_url");
        final String allFisPlatformSpecificResourcesUrl_ = ConfigXml.getString(configNode, "all_fis_platform_specific_resources_url");
        final String commonResourcesUrl_ = ConfigXml.getString(configNode, "common_resources_url");
        final String resourcesUrl_ = ConfigXml.getString(configNode, "resources_url");
        final String routingNumber_ = ConfigXml.getString(configNode, "routing_number");
        final String lastUpdate_ = ConfigXml.getString(configNode, "lastUpdate");
        // The only Integer among the top-level scalars besides docu_sign_expiration_interval;
        // unlike that one, it gets no default at assignment.
        final Integer gracePeriod_ = ConfigXml.getInt(configNode, "grace_period");

        // BAM
        final Boolean bamEnabled_ = ConfigXml.getBoolean(configNode, "srvBam");
        // The raw TenantConfig reader for the bam element; it is later wrapped into the public Bam
        // type.
        final TenantConfig bam_ = new TenantConfig(XmlNode.getChild(configNode, "bam"));

        // The about screen's groups and items are read here, and AboutScreen later copies them
        // into its own lists.
        final MenuGroups aboutScreen_ = new MenuGroups(XmlNode.getChild(configNode, "about_screen_structure"));
        final Boolean clientAuthEnabled_ = ConfigXml.getBoolean(configNode, "srvClient_Auth");

        final BalanceInfo balTitle_ = new BalanceInfo(XmlNode.getChild(configNode, "balTitle"));
        final Boolean biometricsEnabled_ = ConfigXml.getBoolean(configNode, "srvBiometrics");
        final ScanSettings biometrics_ = new ScanSettings(XmlNode.getChild(configNode, "biometrics"));
        // The local keeps the braraVio name although its key is "srvQuick_balance"; it feeds
        // braraVioEnabled below.
        final Boolean braraVioEnabled_ = ConfigXml.getBoolean(configNode, "srvQuick_balance");

        final Boolean targetedAdsEnabled_ = ConfigXml.getBoolean(configNode, "srvTargeted_ads");
        // The child element key is "targeted_Ads", with a capital A; the flag controlling it is
        // the separate "srvTargeted_ads" key read just above.
        final CampaignsConfig targetedAds_ = new CampaignsConfig(XmlNode.getChild(configNode, "targeted_Ads"));
        final Boolean enableAboutAddressRedirect_ = ConfigXml.getBoolean(configNode, "enable_about_address_redirect");
        // The pinning hostnames are kept as one string here; nothing in this class splits them.
        final HostnameConfig certificatePinning_ = new HostnameConfig(XmlNode.getChild(configNode, "certificate_pinning"));

        // The key is spelled "screenParms", without the second a.
        final ScreenNamesConfig screenParams_ = new ScreenNamesConfig(XmlNode.getChild(configNode, "screenParms"));

        // RDC
        final MemoConfig rdc_ = new MemoConfig(XmlNode.getChild(configNode, "rdc"));

        final Boolean whatsNewEnabled_ = ConfigXml.getBoolean(configNode, "srvWhats_New");

        // Jailbreak uses BehaviorConfig2 and keeps only a behavior, while Tapjacking below uses
        // BehaviorConfig and also keeps a message.
        final BehaviorConfig2 jailbreak_ = new BehaviorConfig2(XmlNode.getChild(configNode, "jailbreak"));

        // TAPJACK
        final BehaviorConfig tapjacking_ = new BehaviorConfig(XmlNode.getChild(configNode, "tapjacking"));
        // This local has no trailing underscore, unlike its neighbours; it feeds
        // maskingInRecentAppsEnabled.
        final Boolean maskingInRecentApps = ConfigXml.getBoolean(configNode, "masking_in_recent_apps_enabled");

        final Boolean checkForUpdateEnabled_ = ConfigXml.getBoolean(configNode, "srvcheck_for_update");
        final UpdateConfig appUpdate_ = new UpdateConfig(XmlNode.getChild(configNode, "app_update"));

        // Despite its mwAnalytics name, this local ends up in firebaseAnalyticsEnabled.
        final Boolean mwAnalyticsEnabled_ = ConfigXml.getBoolean(configNode, "srvFirebase_analytics");
        final Boolean usageDataEnabled_ = ConfigXml.getBoolean(configNode, "srvUsage_data");
        final AnalyticsConfig mwAnalytics_ = new AnalyticsConfig(XmlNode.getChild(configNode, "mw_analytics"));

        final Boolean ondotCardhubEnabled_ = ConfigXml.getBoolean(configNode, "srvondot_cardhub");
        final AppKeysConfig ondotCardhub_ = new AppKeysConfig(XmlNode.getChild(configNode, "ondot_cardhub"));

        // GPS
        final Boolean geoLocationEnabled_ = ConfigXml.getBoolean(configNode, "srvGeo_location");


        final Boolean eltenixNotificationsEnabled_ = ConfigXml.getBoolean(configNode, "srvEltenix_notifications");
        final EnabledByDefaultConfig eltenixNotifications_ = new EnabledByDefaultConfig(XmlNode.getChild(configNode, "eltenix_notifications"));
        // An AppRatingConfig reader is used for the permissions popup element; only its days and
        // launches are copied later.
        final AppRatingConfig permissionsLoginPopup_ = new AppRatingConfig(XmlNode.getChild(configNode, "android_permissions_login_popup"));
        final Boolean preserve4xUserdata_ = ConfigXml.getBoolean(configNode, "preserve_4x_userdata");

        final ControlConfig passwordVisibility_ = new ControlConfig(XmlNode.getChild(configNode, "password_visibility"));
        final TitleUrlConfig loginAdditionalLink_ = new TitleUrlConfig(XmlNode.getChild(configNode, "login_additional_link"));
        // Read but not stored.
        final Boolean cardlessTransactionsEnabled_ = ConfigXml.getBoolean(configNode, "srvCardless_Transactions");
        final Boolean cardlessWithdrawalMockResponses_ = ConfigXml.getBoolean(configNode, "cardlessWithdrawalMockServiceResponses");
        // Read as an Integer; it is the last value read before the assignment block.
        final Integer docuSignExpirationInterval_ = ConfigXml.getInt(configNode, "docu_sign_expiration_interval");

        // From here on, each field takes its local, either unchanged, with a null-to-default swap,
        // or wrapped in a nested type; no node is read after this point.
        this.mfmMwUrl = mfmMwUrl_;
        this.webBaseUrl = webBaseUrl_;
        this.appName = appName_;
        this.fiName = fiName_;
        this.address = address_;
        this.phone = phone_;
        this.website = www_;
        this.fiActivationId = fiActivationId_;
        // Wrapping happens here rather than at read time, so the public field holds the wrapper
        // and not the raw UserAgentConfig.
        this.webView = new WebView2(webView_);
        this.allFisResourcesUrl = allFisResourcesUrl_;
        this.allFisPlatformSpecificResourcesUrl = allFisPlatformSpecificResourcesUrl_;
        this.commonResourcesUrl = commonResourcesUrl_;
        this.resourcesUrl = resourcesUrl_;
        this.routingNumber = routingNumber_;
        this.lastUpdate = lastUpdate_;
        this.gracePeriod = gracePeriod_;
        // Example: if getBoolean yields null, the field takes ConfigDefaults.bamEnabled; if it
        // yields FALSE, the field is FALSE. The same null-only test is used for every flag with a
        // default.
        this.bamEnabled = bamEnabled_ == null ? ConfigDefaults.bamEnabled : bamEnabled_;
        this.bam = new Bam(bam_);
        // The menu groups reader becomes an AboutScreen holding copied, unmodifiable section and
        // item lists.
        this.aboutScreen = new AboutScreen(aboutScreen_);
        this.clientAuthEnabled = clientAuthEnabled_ == null ? ConfigDefaults.clientAuthEnabled : clientAuthEnabled_;
        this.balTitle = new BalTitle(balTitle_);
        this.biometricsEnabled = biometricsEnabled_ == null ? ConfigDefaults.biometricsEnabled : biometricsEnabled_;
        this.biometrics = new Biometrics(biometrics_);
        this.braraVioEnabled = braraVioEnabled_ == null ? ConfigDefaults.braraVioEnabled : braraVioEnabled_;
        this.targetedAdsEnabled = targetedAdsEnabled_ == null ? ConfigDefaults.targetedAdsEnabled : targetedAdsEnabled_;
        this.targetedAds = new TargetedAds(targetedAds_);
        // The local is named enableAboutAddressRedirect_ while the field is
        // aboutAddressRedirectEnabled; both refer to the same key.
        this.aboutAddressRedirectEnabled = enableAboutAddressRedirect_ == null ? ConfigDefaults.aboutAddressRedirectEnabled : enableAboutAddressRedirect_;
        this.certificatePinning = new CertificatePinning(certificatePinning_);
        this.screenParams = new ScreenParams(screenParams_);
        this.rdc = new Rdc(rdc_);
        this.whatsNewEnabled = whatsNewEnabled_ == null ? ConfigDefaults.whatsNewEnabled : whatsNewEnabled_;
        this.jailbreak = new Jailbreak(jailbreak_);
        this.tapjacking = new Tapjacking(tapjacking_);
        this.maskingInRecentAppsEnabled = maskingInRecentApps == null ? ConfigDefaults.maskingInRecentAppsEnabled : maskingInRecentApps;
        // No default is applied here, unlike most of the other flags. This field keeps whatever
        // was read, null included, so callers must check for null before unboxing it. The same
        // holds for ondotCardhubEnabled, geoLocationEnabled and eltenixNotificationsEnabled below.
        this.checkForUpdateEnabled = checkForUpdateEnabled_;
        this.appUpdate = new AppUpdate(appUpdate_);
        // The only place where the "srvFirebase_analytics" value reaches a field; null falls back
        // to ConfigDefaults.firebaseAnalyticsEnabled.
        this.firebaseAnalyticsEnabled = mwAnalyticsEnabled_ == null ? ConfigDefaults.firebaseAnalyticsEnabled : mwAnalyticsEnabled_;
        this.usageDataEnabled = usageDataEnabled_ == null ? ConfigDefaults.usageDataEnabled : usageDataEnabled_;
        this.mwAnalytics = new MwAnalytics(mwAnalytics_);
        this.ondotCardhubEnabled = ondotCardhubEnabled_;
        this.ondotCardhub = new OnDotCardhub(ondotCardhub_);
        this.geoLocationEnabled = geoLocationEnabled_;
        // Stored as read, with no fallback, so it may be null. The nested
        // EltenixNotifications.enabled does fall back to a default, so the two values can differ.
        this.eltenixNotificationsEnabled = eltenixNotificationsEnabled_;
        this.eltenixNotifications = new EltenixNotifications(eltenixNotifications_);
        this.permissionsLoginPopup = new PermissionsPopup(permissionsLoginPopup_);
        // Null falls back to ConfigDefaults.preserve4xUserdata, so this field is non-null whenever
        // that default is non-null.
        this.preserve4xUserdata = preserve4xUserdata_ == null ? ConfigDefaults.preserve4xUserdata : preserve4xUserdata_;
        this.passwordVisibility = new PasswordVisibility(passwordVisibility_);
        this.loginAdditionalLink = new LoginAdditionalLink(loginAdditionalLink_);

        // Example: an absent interval becomes the default, while a read value of 30 stays 30.
        this.docuSignExpirationInterval = docuSignExpirationInterval_ == null ? ConfigDefaults.docuSignExpirationInterval : docuSignExpirationInterval_;
    }

    /** Settings from the {@code <webView>} element. */
    public static final class WebView2 {
        /**
         * Null when the reader is null or holds no pattern.
         */
        public final String userAgentPattern;

        public WebView2(final UserAgentConfig rawXml) {
            // The reader null check short-circuits before the field access, so a null reader
            // yields null instead of a NullPointerException. A non-null reader's value passes
            // through unchanged, null included. The same expression is used for every optional
            // string in this file.
            this.userAgentPattern = rawXml == null || null == rawXml.userAgentPattern ? null : rawXml.userAgentPattern;
        }
    }

    /** Settings from the {@code <bam>} element. */
    public static final class Bam {
        public final String tenantId;
        public final String url;

        public Bam(final TenantConfig rawXml) {
            // Each field of the reader is checked on its own, so tenantId can be present while url
            // is null.
            this.tenantId = rawXml == null || null == rawXml.tenantId ? null : rawXml.tenantId;
            this.url = rawXml == null || null == rawXml.url ? null : rawXml.url;
        }
    }

    /** Structure of the about screen, from the {@code <about_screen_structure>} element. */
    public static final class AboutScreen {
        /**
         * True when the reader is null or when the reader itself reports isNull. Callers can use
         * it to tell an absent structure from an empty one.
         */
        public final boolean isNull;
        public final List<AboutSection> sections;

        public AboutScreen(final MenuGroups rawXml) {
            // A non-null reader whose isNull is true still has its groups copied below, so isNull
            // and a non-empty sections list can occur together.
            this.isNull = rawXml == null || rawXml.isNull;
            if (rawXml == null) {
                this.sections = Collections.emptyList();
            } else {
                final ArrayList<AboutSection> sections = new ArrayList<>();
                // Sections keep the reader's group order, with one AboutSection per group.
                for (final MenuGroups.MenuGroup rawSection : rawXml.groups) { sections.add(new AboutSection(rawSection)); }
                this.sections = Collections.unmodifiableList(sections);
            }
        }

        /** A named group of AboutItems. */
        public static final class AboutSection {
            public final String name;
            public final List<AboutItem> items;

            public AboutSection(final MenuGroups.MenuGroup rawXml) {
                // Null when the group reader is null or has no name; the group's items are still
                // copied.
                this.name = rawXml == null || null == rawXml.name ? null : rawXml.name;
                if (rawXml == null) {
                    this.items = Collections.emptyList();
                } else {
                    final ArrayList<AboutItem> items = new ArrayList<>();
                    // Items keep their reader order; the list is wrapped as unmodifiable after the
                    // loop, so callers cannot change it.
                    for (final MenuGroups.MenuGroup.MenuItem2 rawItem : rawXml.items) { items.add(new AboutItem(rawItem)); }
                    this.items = Collections.unmodifiableList(items);
                }
            }

            /**
             * Item to display within an AboutSection.
             * Each value is null if absent.
             */
            public static final class AboutItem {
                /**
                 * These fields are copied one by one from a MenuItem2; none of them has a default.
                 */
                public final String icon;
                public final String label;
                public final String text;
                public final String target;
                public final String accessibilityLabel;
                public final String accessibilityText;
                public final String type;

                public AboutItem(final MenuGroups.MenuGroup.MenuItem2 rawXml) {
                    this.icon = rawXml == null || null == rawXml.icon ? null : rawXml.icon;
                    this.label = rawXml == null || null == rawXml.label ? null : rawXml.label;
                    this.text = rawXml == null || null == rawXml.text ? null : rawXml.text;
                    this.target = rawXml == null || null == rawXml.target ? null : rawXml.target;
                    this.accessibilityLabel = rawXml == null || null == rawXml.accessibilityLabel ? null : rawXml.accessibilityLabel;
                    this.accessibilityText = rawXml == null || null == rawXml.accessibilityText ? null : rawXml.accessibilityText;
                    this.type = rawXml == null || null == rawXml.type ? null : rawXml.type;
                }
            }
        }
    }

    /** Balance labels from the {@code <balTitle>} element. */
    public static final class BalTitle {
        public final String available;
        public final String ledger;

        public BalTitle(final BalanceInfo rawXml) {
            // Both labels are copied as read and stay null when absent; no ConfigDefaults value
            // applies here.
            this.available = rawXml == null || null == rawXml.available ? null : rawXml.available;
            this.ledger = rawXml == null || null == rawXml.ledger ? null : rawXml.ledger;
        }
    }

    /** Settings from the {@code <biometrics>} element. */
    public static final class Biometrics {
        public final Boolean cryptoEnabled;
        public final Boolean scanToDisable;
        public final Boolean scanToSave;
        public final String scanToSaveText;
        public final String scanToDisableText;

        public Biometrics(final ScanSettings rawXml) {
            // Example: a reader with cryptoEnabled null gives BiometricsDefaults.cryptoEnabled. A
            // null reader gives the defaults for all three flags and null for both texts.
            this.cryptoEnabled = rawXml == null || null == rawXml.cryptoEnabled ? ConfigDefaults.BiometricsDefaults.cryptoEnabled : rawXml.cryptoEnabled;
            this.scanToDisable = rawXml == null || null == rawXml.scanToDisable ? ConfigDefaults.BiometricsDefaults.scanToDisable : rawXml.scanToDisable;
            this.scanToSave = rawXml == null || null == rawXml.scanToSave ? ConfigDefaults.BiometricsDefaults.scanToSave : rawXml.scanToSave;
            // The two texts have no default, unlike the three flags above them.
            this.scanToSaveText = rawXml == null || null == rawXml.scanToSaveText ? null : rawXml.scanToSaveText;
            this.scanToDisableText = rawXml == null || null == rawXml.scanToDisableText ? null : rawXml.scanToDisableText;
        }
    }

    /** Settings from the {@code <targeted_Ads>} element. */
    public static final class TargetedAds {
        public final String configUrl;
        public final String adUrl;
        public final List<TargetedAd> campaigns;

        public TargetedAds(final CampaignsConfig rawXml) {
            // Both URLs are null when the reader is null, even though the campaigns list is then
            // empty rather than null.
            this.configUrl = rawXml == null || null == rawXml.configUrl ? null : rawXml.configUrl;
            this.adUrl = rawXml == null || null == rawXml.adUrl ? null : rawXml.adUrl;
            if (rawXml == null) {
                this.campaigns = Collections.emptyList();
            } else {
                final ArrayList<TargetedAd> campaigns = new ArrayList<>();
                // Each reader campaign becomes one TargetedAd, in the same order, and the finished
                // list is wrapped as unmodifiable.
                for (final CampaignsConfig.CampaignConfig rawCampaign : rawXml.campaigns) { campaigns.add(new TargetedAd(rawCampaign)); }
                this.campaigns = Collections.unmodifiableList(campaigns);
            }
        }

        public static final class TargetedAd {
            public final String adUrl;
            /**
             * height is kept as a string, while the four screen bounds below are Integers.
             */
            public final String height;
            /**
             * The four screen bounds are null when absent, and no relation between the minimum and
             * maximum values is checked here.
             */
            public final Integer maxScreenHeight;
            public final Integer maxScreenWidth;
            public final Integer minScreenHeight;
            public final Integer minScreenWidth;
            public final Boolean closeButton;
            public final Boolean reopen;
            public final String alignment;
            public final String orientation;
            public final String html;
            public final String htmlTemplate;
            public final String screens;

            public TargetedAd(final CampaignsConfig.CampaignConfig rawXml) {
                this.adUrl = rawXml == null || null == rawXml.adUrl ? null : rawXml.adUrl;
                this.height = rawXml == null || null == rawXml.height ? null : rawXml.height;
                this.maxScreenHeight = rawXml == null || null == rawXml.maxScreenHeight ? null : rawXml.maxScreenHeight;
                this.maxScreenWidth = rawXml == null || null == rawXml.maxScreenWidth ? null : rawXml.maxScreenWidth;
                this.minScreenHeight = rawXml == null || null == rawXml.minScreenHeight ? null : rawXml.minScreenHeight;
                this.minScreenWidth = rawXml == null || null == rawXml.minScreenWidth ? null : rawXml.minScreenWidth;
                // Only closeButton and reopen fall back to TargetedAdDefaults; every other field
                // of an ad is null when absent.
                this.closeButton = rawXml == null || null == rawXml.closeButton ? ConfigDefaults.TargetedAdsDefaults.TargetedAdDefaults.closeButton : rawXml.closeButton;
                this.reopen = rawXml == null || null == rawXml.reopen ? ConfigDefaults.TargetedAdsDefaults.TargetedAdDefaults.reopen : rawXml.reopen;
                this.alignment = rawXml == null || null == rawXml.alignment ? null : rawXml.alignment;
                this.orientation = rawXml == null || null == rawXml.orientation ? null : rawXml.orientation;
                this.html = rawXml == null || null == rawXml.html ? null : rawXml.html;
                this.htmlTemplate = rawXml == null || null == rawXml.htmlTemplate ? null : rawXml.htmlTemplate;
                this.screens = rawXml == null || null == rawXml.screens ? null : rawXml.screens;
            }
        }
    }

    /** Settings from the {@code <certificate_pinning>} element. */
    public static final class CertificatePinning {
        public final String hostnames;

        public CertificatePinning(final HostnameConfig rawXml) {
            // The hostnames string is kept exactly as read, or null.
            this.hostnames = rawXml == null || null == rawXml.hostnames ? null : rawXml.hostnames;
        }
    }

    /** Settings from the {@code <screenParms>} element. */
    public static final class ScreenParams {
        public final ScreenParam common;

        public ScreenParams(final ScreenNamesConfig rawXml) {
            // A ScreenParam is always built, even from a null reader, so screenParams.common is
            // never null; only screenNameFormat can be.
            this.common = new ScreenParam(rawXml == null ? null : rawXml.common);
        }

        public static final class ScreenParam {
            public final String screenNameFormat;

            public ScreenParam(final ScreenNamesConfig.CommonConfig rawXml) {
                this.screenNameFormat = rawXml == null || null == rawXml.screenNameFormat ? null : rawXml.screenNameFormat;
            }
        }
    }

    /** Settings from the {@code <rdc>} element. */
    public static final class Rdc {
        public final Boolean showMemo;

        public Rdc(final MemoConfig rawXml) {
            // Null falls back to RdcDefaults.memoEnabled, a default whose name differs from both
            // the field and the reader member.
            this.showMemo = rawXml == null || null == rawXml.showMemo ? ConfigDefaults.RdcDefaults.memoEnabled : rawXml.showMemo;
        }
    }

    /** Settings from the {@code <jailbreak>} element. */
    public static final class Jailbreak {
        public final String behavior;

        public Jailbreak(final BehaviorConfig2 rawXml) {
            // A missing behavior takes JailbreakDefaults.behavior, so this field is non-null
            // whenever that default is.
            this.behavior = rawXml == null || null == rawXml.behavior ? ConfigDefaults.JailbreakDefaults.behavior : rawXml.behavior;
        }
    }

    /** Settings from the {@code <tapjacking>} element. */
    public static final class Tapjacking {
        public final String behavior;
        public final String message;

        public Tapjacking(final BehaviorConfig rawXml) {
            // behavior falls back to TapjackingDefaults.behavior, while message has no default and
            // may be null.
            this.behavior = rawXml == null || null == rawXml.behavior ? ConfigDefaults.TapjackingDefaults.behavior : rawXml.behavior;
            this.message = rawXml == null || null == rawXml.message ? null : rawXml.message;
        }
    }

    /** Settings from the {@code <app_update>} element. */
    public static final class AppUpdate {
        public final Integer minAllowedAppVersion;
        public final Integer latestAvailableAppVersion;
        public final AppUpdateAction updateRequiredDialog;
        public final AppUpdateAction updateAvailableDialog;

        public AppUpdate(final UpdateConfig rawXml) {
            // Both version numbers fall back to AppUpdateDefaults when null; their relation to
            // each other is not checked here.
            this.minAllowedAppVersion = rawXml == null || null == rawXml.minAllowedAppVersion ? ConfigDefaults.AppUpdateDefaults.minAllowedAppVersion : rawXml.minAllowedAppVersion;
            this.latestAvailableAppVersion = rawXml == null || null == rawXml.latestAvailableAppVersion ? ConfigDefaults.AppUpdateDefaults.latestAvailableAppVersion : rawXml.latestAvailableAppVersion;
            // Both dialogs are always built, from null when the reader is null, so neither dialog
            // field is ever null; only their title and messageHtml can be.
            this.updateRequiredDialog = new AppUpdateAction(rawXml == null ? null : rawXml.updateRequiredDialog);
            this.updateAvailableDialog = new AppUpdateAction(rawXml == null ? null : rawXml.updateAvailableDialog);
        }
    }

    /** Title and message of an update dialog. */
    public static final class AppUpdateAction {
        public final String title;
        public final String messageHtml;

        public AppUpdateAction(final MessageHtmlConfig rawXml) {
            // Each dialog copies its title and messageHtml on their own; either one can be null.
            this.title = rawXml == null || null == rawXml.title ? null : rawXml.title;
            this.messageHtml = rawXml == null || null == rawXml.messageHtml ? null : rawXml.messageHtml;
        }
    }

    /** Settings from the {@code <android_permissions_login_popup>} element. */
    public static final class PermissionsPopup {
        public final Integer days;
        public final Integer launches;

        public PermissionsPopup(final AppRatingConfig rawXml) {
            // Example: a reader with days set to 3 and launches absent gives days 3 and launches
            // PermissionsPopupDefaults.launches.
            this.days = rawXml == null || null == rawXml.days ? ConfigDefaults.PermissionsPopupDefaults.days : rawXml.days;
            this.launches = rawXml == null || null == rawXml.launches ? ConfigDefaults.PermissionsPopupDefaults.launches : rawXml.launches;
        }


    }

    /** Settings from the {@code <ondot_cardhub>} element. */
    public static final class OnDotCardhub {
        public final String appToken;
        public final String fiToken;
        public final String deploymentToken;
        public final String googleApiKey;
        public final String endpointUrl;
        public final Boolean disableSslCheck;

        public final CardhubList cardhubList;

        public OnDotCardhub(final AppKeysConfig rawXml) {
            // The token and key strings have no defaults and are null when absent.
            this.appToken = rawXml == null || null == rawXml.appToken ? null : rawXml.appToken;
            this.fiToken = rawXml == null || null == rawXml.fiToken ? null : rawXml.fiToken;
            this.deploymentToken = rawXml == null || null == rawXml.deploymentToken ? null : rawXml.deploymentToken;
            this.googleApiKey = rawXml == null || null == rawXml.googleApiKey ? null : rawXml.googleApiKey;
            this.endpointUrl = rawXml == null || null == rawXml.endpointUrl ? null : rawXml.endpointUrl;
            // No default applies, so this Boolean may be null and must be null-checked before
            // unboxing.
            this.disableSslCheck = rawXml == null || null == rawXml.disableSslCheck ? null : rawXml.disableSslCheck;
            // A CardhubList is always built, even when the reader is null, so cardhubList is never
            // null.
            this.cardhubList = new CardhubList(rawXml == null ? null : rawXml.publicKeys);
        }

        public static final class CardhubList {
            public final List<String> keys;

            /**
             * A null reader gives an empty list.
             */
            public CardhubList(final AppKeysConfig.PublicKeysConfig rawXml) {
                if (rawXml == null) {
                    this.keys = Collections.emptyList();
                } else {
                    // Collections.unmodifiableList wraps the reader's list as a read-only view
                    // without copying it. Unlike the lists above, which are copied into a new
                    // ArrayList, later changes made to the reader's list show through here.
                    this.keys = Collections.unmodifiableList(rawXml.keys);
                }
            }
        }
    }

    /** Settings from the {@code <mw_analytics>} element. */
    public static final class MwAnalytics {
        public final Boolean advancedAnalytics;
        public final Integer burstInterval;

        public MwAnalytics(final AnalyticsConfig rawXml) {
            // Both values fall back to MwAnalyticsDefaults on null; burstInterval is an Integer
            // and is stored boxed.
            this.advancedAnalytics = rawXml == null || null == rawXml.advancedAnalytics ? ConfigDefaults.MwAnalyticsDefaults.advancedAnalytics : rawXml.advancedAnalytics;
            this.burstInterval = rawXml == null || null == rawXml.burstInterval ? ConfigDefaults.MwAnalyticsDefaults.burstInterval : rawXml.burstInterval;
        }
    }

    /** Settings from the {@code <eltenix_notifications>} element. */
    public static final class EltenixNotifications {
        public final Boolean enabled;

        public EltenixNotifications(final EnabledByDefaultConfig rawXml) {
            // Taken from the reader's enabledByDefault member and, when that is null, from
            // EltenixNotificationsDefaults.enabled.
            this.enabled = rawXml == null || null == rawXml.enabledByDefault ? ConfigDefaults.EltenixNotificationsDefaults.enabled : rawXml.enabledByDefault;
        }
    }

    /** Settings from the {@code <password_visibility>} element. */
    public static final class PasswordVisibility {
        public final Boolean enabled;

        public PasswordVisibility(final ControlConfig rawXml) {
            // Taken from the reader's controlEnabled member; null falls back to
            // PasswordVisibilityDefaults.enabled.
            this.enabled = rawXml == null || null == rawXml.controlEnabled ? ConfigDefaults.PasswordVisibilityDefaults.enabled : rawXml.controlEnabled;
        }
    }

    /** Settings from the {@code <login_additional_link>} element. */
    public static final class LoginAdditionalLink {
        public final String title;
        public final String url;

        public LoginAdditionalLink(final TitleUrlConfig rawXml) {
            // Title and url are copied independently, so a link may have a url without a title, or
            // the other way round.
            this.title = rawXml == null || null == rawXml.title ? null : rawXml.title;
            this.url = rawXml == null || null == rawXml.url ? null : rawXml.url;
        }
    }

}
