/*
 * STUB (stand-in): the web site's part of the stub server (web_base_url and the user settings'
 * WebBaseUrl), under /web/. The member's pages need the web session given at sign-in: a cookie
 * "WebSessionId=<id>" (MwStub.webSessions), else 401.
 *   GET /web/bridge         -> (session) the page whose script calls each call of the app's
 *        JavaScript bridge ("ast.*": appInitialized once the handlers are there, the others from
 *        its buttons): download the statement PDF, print, the partner site by single sign-on, the
 *        app's accounts screen, lockout and expired session.
 *   GET /web/statement.pdf  -> (session) a one-page PDF statement of the session's user.
 *   GET /web/check.tif      -> (session) a check image, a little-endian TIFF.
 *   GET /web/ads/campaigns.xml -> the targeted ads' campaigns (the IWS config's config_url): one
 *        banner at the top of the login screen, with a close button.
 *   GET /web/ads/banner     -> the banner page.
 *   GET /web/<other>        -> a plain page naming the path (help, password reset, partner site).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class WebStub implements HttpHandler {
    private final MwStub mw;

    public WebStub(MwStub mw) {
        this.mw = mw;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = StubServer.requestBase(exchange);
        switch (path) {
            case "/web/bridge":
            case "/web/check.tif":
            case "/web/statement.pdf": {
                MwStub.User user = userOf(exchange);
                if (user == null) {
                    StubServer.send(exchange, 401, "text/plain", "No web session");
                } else if (path.endsWith(".pdf")) {
                    StubServer.send(exchange, 200, "application/pdf", pdf("Statement of " + user.name));
                } else if (path.endsWith(".tif")) {
                    StubServer.send(exchange, 200, "image/tiff", tiff(CHECK_WIDTH, CHECK_HEIGHT));
                } else {
                    StubServer.send(exchange, 200, "text/html", bridgePage(base));
                }
                return;
            }
            case "/web/ads/campaigns.xml":
                StubServer.send(exchange, 200, "application/xml", "<targeted_Ads><ad_url>" + IwsStub.escape(base)
                        + "web/ads/banner?position=${position}&amp;height=${height}</ad_url><Campaign><screens>login</screens>"
                        + "<alignment>top</alignment><height>64</height><close_button>true</close_button></Campaign></targeted_Ads>");
                return;
            case "/web/ads/banner":
                StubServer.send(exchange, 200, "text/html", "<html><body style=\"margin:0;background:#FFE082\">"
                        + "<p>Auto loans from 3.9% APR</p></body></html>");
                return;
            default:
                StubServer.send(exchange, 200, "text/html", "<html><body><h1>" + IwsStub.escape(path) + "</h1></body></html>");
        }
    }

    /** The user of the request's web session cookie, or null. */
    private MwStub.User userOf(HttpExchange exchange) {
        for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("WebSessionId") && mw.webSessions.containsKey(pair[1])) {
                    return mw.webSessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private static String bridgePage(String base) {
        return "<html><head><title>Statements</title></head><body><h1>Statements</h1>\n"
                + "<button onclick=\"ast.downloadFile('" + base + "web/statement.pdf', 'statement.pdf', 'application/pdf')\">Download</button>\n"
                + "<button onclick=\"ast.printHtml(document.documentElement.outerHTML, location.href, 'Statements')\">Print</button>\n"
                + "<button onclick=\"ast.launchSso('" + base + "web/partner')\">Partner site</button>\n"
                + "<button onclick=\"ast.launchNativeApp(JSON.stringify({eventId: 'accounts-1', name: 'accounts', parameters: []}))\">Accounts</button>\n"
                + "<button onclick=\"ast.userLockoutError()\">Locked out</button>\n"
                + "<button onclick=\"ast.tokenExpiredError()\">Session expired</button>\n"
                + "<script>window.addEventListener('ast.launchNativeApp', function (e) { console.log(JSON.stringify(e.detail)); });\n"
                + "(function init() { if (window.ast && ast.appInitialized) ast.appInitialized(); else setTimeout(init, 50); })();</script>\n"
                + "</body></html>";
    }

    /** The check image's size (GET /web/check.tif). */
    public static final int CHECK_WIDTH = 40, CHECK_HEIGHT = 18;

    /** A grey image, uncompressed RGB in a little-endian TIFF, as check images are stored. */
    static byte[] tiff(int width, int height) {
        int[][] entries = { // tag, type (3 SHORT, 4 LONG), count, value or offset
            {256, 4, 1, width}, {257, 4, 1, height}, {258, 3, 3, 122}, {259, 3, 1, 1}, {262, 3, 1, 2},
            {273, 4, 1, 128}, {277, 3, 1, 3}, {278, 4, 1, height}, {279, 4, 1, width * height * 3},
        };
        ByteBuffer out = ByteBuffer.allocate(128 + width * height * 3).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) entries.length);
        for (int[] e : entries) {
            out.putShort((short) e[0]).putShort((short) e[1]).putInt(e[2]);
            if (e[1] == 3 && e[2] == 1) out.putShort((short) e[3]).putShort((short) 0); else out.putInt(e[3]);
        }
        out.putInt(0).putShort((short) 8).putShort((short) 8).putShort((short) 8);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) out.put(new byte[] {(byte) 0x80, (byte) 0x80, (byte) (0x80 + x % 2 * 0x20)});
        return out.array();
    }

    /** A one-page PDF showing text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
