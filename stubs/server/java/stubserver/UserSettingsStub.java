/*
 * STUB (stand-in): the middleware's user settings service, MwStub's part (signed-in calls). Each
 * user's settings are state held here; a menu item is served only for a screen the app has (its
 * pages come with their jobs). Every user starts with the accounts screen: quick-launch item and
 * main-menu group "Accounts" ("/accounts"), and the ACCOUNTS feature with its history dates; a user
 * with <name>.rdcMenu=true also gets the check deposit (withDeposit).
 *   UserSettingsService/GetInitialSettings -> {Settings {Features, WebBaseUrl, WebApiUrl,
 *        WebOpenInAppUrlPatterns [{Current, Target}], QuickLaunchMenu, MainMenu [{GroupLabel, GroupIcon, Items}]}}; a feature with deferred set
 *        is sent with NeedsAdditionalRequest and not eligible, its settings come from
 *   UserSettingsService/GetDeferedSettings {FeatureId} -> {Settings {Feature}}.
 * Test hook: of(name) gives a user's settings to change.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserSettingsStub {

    /** A menu entry: UrlType is NATIVE, INTERNALWEB or EXTERNALWEB. */
    public static final class Item {
        public final String label, icon, urlType, url, featureId;

        public Item(String label, String icon, String urlType, String url, String featureId) {
            this.label = label;
            this.icon = icon;
            this.urlType = urlType;
            this.url = url;
            this.featureId = featureId;
        }
    }

    public static final class Group {
        public final String label, icon;
        public final List<Item> items = new ArrayList<>();

        public Group(String label, String icon) {
            this.label = label;
            this.icon = icon;
        }
    }

    public static final class Feature {
        public final String id;
        public boolean eligible = true, showMenuItems = true, deferred;
        /** More fields of the feature's settings, as JSON members (e.g. "AccountsSettings":{...}). */
        public String settings = "";

        public Feature(String id) {
            this.id = id;
        }
    }

    public static final class Settings {
        public final List<Feature> features = new ArrayList<>();
        public final List<Item> quickLaunch = new ArrayList<>();
        public final List<Group> menu = new ArrayList<>();
        /** WebOpenInAppUrlPatterns: each {current, target} regex pair, a page's link opened in the page. */
        public final List<String[]> webOpenInAppUrlPatterns = new ArrayList<>();
    }

    private final Map<String, Settings> byUser = new ConcurrentHashMap<>();

    public Settings of(String user) {
        return byUser.computeIfAbsent(user, name -> withAccounts(new Settings()));
    }

    /** The accounts screen: history from 30 days ago, 30 days more a page, 90 at most. */
    private static Settings withAccounts(Settings s) {
        Item item = new Item("Accounts", "icon_wallet", "NATIVE", "/accounts", "ACCOUNTS");
        s.quickLaunch.add(item);
        Group group = new Group("Accounts", "icon_wallet");
        group.items.add(item);
        s.menu.add(group);
        Feature accounts = new Feature("ACCOUNTS");
        java.time.LocalDate today = java.time.LocalDate.now();
        accounts.settings = ",\"AccountsSettings\":{\"TransactionsStartDate\":\"" + today.minusDays(30) + "\",\"TransactionsMinDate\":\""
                + today.minusDays(90) + "\",\"TransactionsLoadMoreDays\":30}";
        s.features.add(accounts);
        return s;
    }

    /**
     * Adds the check deposit: quick-launch item and group "Deposit" with one check ("/rdc") and a
     * batch of checks ("/rdc-multicheck"), feature RDC (users with <name>.rdcMenu=true).
     */
    public static Settings withDeposit(Settings s) {
        Item deposit = new Item("Deposit", "icon_money", "NATIVE", "/rdc", "RDC");
        s.quickLaunch.add(deposit);
        Group deposits = new Group("Deposit", "icon_money");
        deposits.items.add(deposit);
        deposits.items.add(new Item("Deposit Checks", "icon_money", "NATIVE", "/rdc-multicheck", "RDC"));
        s.menu.add(deposits);
        s.features.add(new Feature("RDC"));
        return s;
    }

    String initial(String user, String base) {
        Settings s = of(user);
        StringBuilder features = new StringBuilder();
        for (Feature f : s.features) join(features, f.deferred ? feature(f.id, false, true, true, "") : feature(f.id, f.eligible, f.showMenuItems, false, f.settings));
        StringBuilder menu = new StringBuilder();
        for (Group g : s.menu) join(menu, "{\"GroupLabel\":" + MwStub.q(g.label) + ",\"GroupIcon\":" + MwStub.q(g.icon) + ",\"Items\":" + items(g.items) + "}");
        return "{\"Success\":true,\"Settings\":{\"Features\":[" + features + "],\"WebBaseUrl\":" + MwStub.q(base + "web/")
                + ",\"WebApiUrl\":" + MwStub.q(base + "mw/") + ",\"WebOpenInAppUrlPatterns\":" + patterns(s.webOpenInAppUrlPatterns) + ",\"QuickLaunchMenu\":" + items(s.quickLaunch) + ",\"MainMenu\":[" + menu + "]}}";
    }

    String deferred(String user, String featureId) {
        for (Feature f : of(user).features) {
            if (f.id.equals(featureId)) return "{\"Success\":true,\"Settings\":{\"Feature\":" + feature(f.id, f.eligible, f.showMenuItems, false, f.settings) + "}}";
        }
        return "{\"Success\":false,\"Error\":{\"Type\":\"GeneralError\",\"Message\":\"No such feature.\"}}";
    }

    private static String feature(String id, boolean eligible, boolean show, boolean deferred, String settings) {
        return "{\"FeatureId\":" + MwStub.q(id) + ",\"IsEligible\":" + eligible + ",\"ShowMenuItems\":" + show + ",\"NeedsAdditionalRequest\":" + deferred + settings + "}";
    }

    private static String items(List<Item> items) {
        StringBuilder list = new StringBuilder();
        for (Item i : items) {
            join(list, "{\"Label\":" + MwStub.q(i.label) + ",\"Icon\":" + MwStub.q(i.icon) + ",\"UrlType\":" + MwStub.q(i.urlType)
                    + ",\"Url\":" + MwStub.q(i.url) + ",\"FeatureId\":" + MwStub.q(i.featureId) + "}");
        }
        return "[" + list + "]";
    }

    private static String patterns(List<String[]> patterns) {
        StringBuilder list = new StringBuilder();
        for (String[] p : patterns) join(list, "{\"Current\":" + MwStub.q(p[0]) + ",\"Target\":" + MwStub.q(p[1]) + "}");
        return "[" + list + "]";
    }

    private static void join(StringBuilder list, String entry) {
        list.append(list.length() == 0 ? "" : ",").append(entry);
    }
}
