/*
 * STUB (stand-in): the IWS config server's part of the stub server, under /iws/. State in memory:
 *   POST /iws/CheckForUpdate  body <MFM><HEADRQ><FIACTIVATIONID/><LASTUPDATE/></HEADRQ></MFM>
 *        -> <MFM><NEEDUPDATE>Y|N</NEEDUPDATE><MANDATORY>Y|N</MANDATORY></MFM>
 *        NEEDUPDATE is Y when the client's LASTUPDATE differs from this config's lastUpdate;
 *        MANDATORY is Y when the update is marked mandatory (setMandatory).
 *   POST /iws/GetConfig       -> the config XML (root <MFM>, one element per value); its
 *        mfm_mw_url is "<this server>/mw/", its resource URLs point at the zips below, its
 *        login_additional_link (the sign-in screen's extra link, "Help") at "<this server>/web/help",
 *        targeted_Ads' config_url at WebStub's campaigns (shown when srvTargeted_ads is true).
 *   GET  /iws/assets/<name>.zip -> a zip of the files under stubs/server/iws/<name>/, built on
 *        each request (all_fis, all_fis_platform_specific, common, resources).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class IwsStub implements HttpHandler {
    public static final String[] ZIP_NAMES = {"all_fis", "all_fis_platform_specific", "common", "resources"};
    private static final Pattern LAST_UPDATE = Pattern.compile("<LASTUPDATE>(.*?)</LASTUPDATE>", Pattern.DOTALL);

    /** Folder of the zips' files (stubs/server/iws). */
    public final File filesRoot;

    /**
     * Plain top-level config values, written as <key>value</key> in this order; tests may change
     * them. lastUpdate, mfm_mw_url, web_base_url and the resource URLs are added per request.
     */
    public final Map<String, String> values = new LinkedHashMap<>();

    private volatile String lastUpdate = timestamp(new Date(0));
    private volatile boolean mandatory;
    private volatile int minAllowedAppVersion;
    private volatile int latestAvailableAppVersion;

    /** mw_analytics/burst_interval: the seconds the app waits between analytics uploads. */
    public volatile int analyticsBurstInterval = 120;

    public final AtomicInteger updateChecks = new AtomicInteger();
    public final AtomicInteger configRequests = new AtomicInteger();
    public final AtomicInteger zipRequests = new AtomicInteger();

    public IwsStub(File filesRoot) {
        this.filesRoot = filesRoot;
        values.put("name", "Catholic FCU");
        values.put("fiName", "Catholic Federal Credit Union");
        values.put("addr", "100 Main Street, Springfield");
        values.put("phone", "800-555-0100");
        values.put("www", "https://www.example.org");
        values.put("fiActivationId", "CATHOLICFCU-STUB");
        values.put("routing_number", "000000000");
        values.put("grace_period", "5");
        values.put("docu_sign_expiration_interval", "2");
        values.put("srvBiometrics", "true");
        values.put("srvClient_Auth", "false");
        values.put("srvcheck_for_update", "true");
        values.put("srvWhats_New", "false");
        values.put("srvTargeted_ads", "false");
        values.put("srvGeo_location", "false");
        values.put("srvEltenix_notifications", "false");
        values.put("srvondot_cardhub", "false");
        values.put("srvQuick_balance", "true");
        values.put("masking_in_recent_apps_enabled", "false");
        values.put("srvUsage_data", "true");
    }

    /** The config's version; a new value makes the update check answer NEEDUPDATE=Y. */
    public String lastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /** Publishes a new config version (lastUpdate = now). */
    public void publishNewConfig() {
        String next = timestamp(new Date());
        if (next.equals(lastUpdate)) {
            next = timestamp(new Date(System.currentTimeMillis() + 1000));
        }
        lastUpdate = next;
    }

    /** Whether a config update must be applied before the app goes on. */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /** The app_update section: below min the app must update, below latest it may. */
    public void setAppVersions(int minAllowed, int latestAvailable) {
        this.minAllowedAppVersion = minAllowed;
        this.latestAvailableAppVersion = latestAvailable;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && path.equals("/iws/CheckForUpdate")) {
            updateChecks.incrementAndGet();
            String body = StubServer.readBody(exchange);
            Matcher matcher = LAST_UPDATE.matcher(body);
            String clientVersion = matcher.find() ? matcher.group(1).trim() : "";
            boolean needUpdate = !lastUpdate.equals(clientVersion);
            String answer = "<MFM><NEEDUPDATE>" + (needUpdate ? "Y" : "N") + "</NEEDUPDATE><MANDATORY>"
                    + (mandatory ? "Y" : "N") + "</MANDATORY></MFM>";
            StubServer.send(exchange, 200, "application/xml", answer);
        } else if ("POST".equals(method) && path.equals("/iws/GetConfig")) {
            configRequests.incrementAndGet();
            StubServer.readBody(exchange);
            StubServer.send(exchange, 200, "application/xml", configXml(StubServer.requestBase(exchange)));
        } else if ("GET".equals(method) && path.startsWith("/iws/assets/") && path.endsWith(".zip")) {
            String name = path.substring("/iws/assets/".length(), path.length() - ".zip".length());
            File folder = new File(filesRoot, name);
            if (!List.of(ZIP_NAMES).contains(name) || !folder.isDirectory()) {
                StubServer.send(exchange, 404, "text/plain", "No zip " + name);
                return;
            }
            zipRequests.incrementAndGet();
            StubServer.send(exchange, 200, "application/zip", zip(folder));
        } else {
            StubServer.send(exchange, 404, "text/plain", "Not an IWS call: " + method + " " + path);
        }
    }

    /** The config document for a client that reached this server at base ("http://host:port/"). */
    public String configXml(String base) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MFM>\n");
        element(xml, "lastUpdate", lastUpdate);
        element(xml, "mfm_mw_url", base + "mw/");
        element(xml, "web_base_url", base + "web/");
        element(xml, "all_fis_resources_url", base + "iws/assets/all_fis.zip");
        element(xml, "all_fis_platform_specific_resources_url", base + "iws/assets/all_fis_platform_specific.zip");
        element(xml, "common_resources_url", base + "iws/assets/common.zip");
        element(xml, "resources_url", base + "iws/assets/resources.zip");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            element(xml, entry.getKey(), entry.getValue());
        }
        xml.append("  <app_update>\n");
        element(xml, "min_allowed_app_version", String.valueOf(minAllowedAppVersion));
        element(xml, "latest_available_app_version", String.valueOf(latestAvailableAppVersion));
        xml.append("    <update_required_dialog><title>Update required</title>")
                .append("<message_html>This version is no longer supported. Please update the app.</message_html>")
                .append("</update_required_dialog>\n");
        xml.append("    <update_available_dialog><title>Update available</title>")
                .append("<message_html>A new version of the app is available.</message_html>")
                .append("</update_available_dialog>\n");
        xml.append("  </app_update>\n");
        xml.append("  <biometrics><crypto_enabled>true</crypto_enabled><scan_to_save_text>Sign in with biometrics next time?</scan_to_save_text>")
                .append("<scan_to_disable_text>Turn off biometric sign-in?</scan_to_disable_text></biometrics>\n");
        xml.append("  <login_additional_link><title>Help</title><url>").append(escape(base)).append("web/help</url></login_additional_link>\n");
        xml.append("  <targeted_Ads><config_url>").append(escape(base)).append("web/ads/campaigns.xml</config_url></targeted_Ads>\n");
        xml.append("  <password_visibility><control_enabled>true</control_enabled></password_visibility>\n");
        xml.append("  <android_permissions_login_popup><days>30</days><launches>30</launches></android_permissions_login_popup>\n");
        // The Ondot card hub SDK's settings (stand-in tokens) and the BAM server (the middleware's BamService).
        xml.append("  <ondot_cardhub><endpoint_url>").append(escape(base)).append("cardhub/</endpoint_url><app_token>stub-app-token</app_token>")
                .append("<fi_token>stub-fi-token</fi_token><deployment_token>stub-deployment-token</deployment_token><google_api_key>stub-maps-key</google_api_key>")
                .append("<disable_ssl_check>false</disable_ssl_check><public_keys><public_key>stub-public-key</public_key></public_keys></ondot_cardhub>\n");
        xml.append("  <mw_analytics><advanced_analytics>true</advanced_analytics><burst_interval>").append(analyticsBurstInterval)
                .append("</burst_interval></mw_analytics>\n");
        xml.append("  <bam><tenant_id>catholicfcu</tenant_id><url>").append(escape(base)).append("mw/v5.0/rest/BamService/</url></bam>\n");
        xml.append("</MFM>\n");
        return xml.toString();
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append("  <").append(name).append('>').append(escape(value)).append("</").append(name).append(">\n");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A zip of every file under folder, with paths relative to it. */
    static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Path base = folder.toPath();
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(base)) {
            walk.filter(Files::isRegularFile).sorted().forEach(files::add);
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(base.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
