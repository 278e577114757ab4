/*
 * STUB (stand-in): the deposit server of the RDC framework (the Alvetec deposit screens), its
 * rdc/api/v2/*.ashx calls: a multipart form in, XML out (the reports' links in JSON). It runs over
 * HTTPS, as the framework's operations require, on a port of its own at 127.0.0.1, with a key made
 * at start (the JDK's keytool; clientContext() trusts it). A member is known by the credentials
 * the middleware gave the account (RdcStub.credentials: its session and their MAC); each call
 * checks them. State held here: each member's registration (the agreement accepted), the deposit
 * being made (its checks, amounts and images) and the deposits made.
 *   dep_regquery / dep_reggeteua -> UserValidation (OK, "User Not Registered" with the agreement in
 *        EUAContents), the settings (DepositLimit, SubmittedDeposits: held for review, Endorsements);
 *   dep_regaccept -> the member is registered;
 *   dep_init {deposit_id} -> the member's open deposit (a new one for 0): Deposit_ID, its Items;
 *   dep_item_update {deposit_id, item_id, amount, imageFront[Color], imageBack[Color]} -> the item's
 *        amount and images kept; the image checks of each side, made on its colour image: TooDark
 *        (mean luminance under 100 of 255), TooLight (over 235), UndersizedImage (under 600 x 250);
 *        FrontResults, BackResults;
 *   dep_item_delete {deposit_id, item_id};
 *   dep_commit {deposit_id, amount, memo} -> refused without checks, with a check lacking an image,
 *        an amount or with image errors, or over the deposit limit; else the deposit is made:
 *        "Held for Review" from RdcStub's review amount on, else "Accepted" (the account's balance
 *        grows); DepositID, DepositDisposition, DepositDispositionMessage;
 *   dep_submitqueuedelete {deposit_id} -> a deposit held for review is deleted (status Deleted);
 *   dep_historyaudit -> the member's deposits, newest first;
 *   dep_historyreport / dep_reviewreport {deposit_id} -> {"URL"} of the deposit's PDF (GET, made from
 *        the deposit: its number, status, amount and checks).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the deposit calls over HTTPS on a free loopback port, using a key that makeKeyStore has
 * keytool write to a temporary PKCS12 file, then loads and deletes. The constructor sets
 * mw.rdc.frameworkUrl only after the server has started. In handle, report requests under
 * /rdc/report/ need no credentials. Every other call parses the multipart body first and gets an
 * invalid-credentials reply when mw.rdc.frameworkUser returns null. Item, delete and commit calls
 * act only on the member's deposit still in status Open, which init creates with ids counted up
 * from 1001.
 */
public final class RdcFrameworkStub implements AutoCloseable {
    static final String AGREEMENT = "<h1>Mobile Deposit Agreement</h1><p>You may deposit checks payable to you with this app. "
            + "Endorse each check \"For Mobile Deposit Only\" and keep it for 30 days.</p>";

    /** A check of a deposit. */
    public static final class Item {
        public final long id;
        public BigDecimal amount = BigDecimal.ZERO;
        public byte[] front, back;
        public String frontResults = "", backResults = "";

        Item(long id) {
            this.id = id;
        }
    }

    /** A deposit: open while its checks are taken, then Accepted, Held for Review or Deleted. */
    public static final class Deposit {
        public final long id;
        public final String member;
        public final String accountId;
        public final Map<Long, Item> items = new ConcurrentHashMap<>();
        public String status = "Open";
        public BigDecimal amount = BigDecimal.ZERO;
        public String memo;
        public LocalDateTime submitted;

        Deposit(long id, String member, String accountId) {
            this.id = id;
            this.member = member;
            this.accountId = accountId;
        }
    }

    private final MwStub mw;
    private final HttpsServer server;
    private final SSLContext serverContext;
    private final KeyStore keyStore;
    private final AtomicLong ids = new AtomicLong(1000);
    /** The registered members. */
    public final Set<String> registered = ConcurrentHashMap.newKeySet();
    /** Every deposit, by id. */
    public final Map<Long, Deposit> deposits = new ConcurrentHashMap<>();

    public RdcFrameworkStub(MwStub mw) throws IOException {
        this.mw = mw;
        try {
            keyStore = makeKeyStore();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD);
            serverContext = SSLContext.getInstance("TLS");
            serverContext.init(keys.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("The RDC framework stub's TLS key could not be made", e);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/rdc/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                StubServer.send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.start();
        mw.rdc.frameworkUrl = baseUrl();
    }

    private static final char[] PASSWORD = "rdc-stub".toCharArray();

    /** A key and a self-signed certificate for 127.0.0.1, made by the JDK's keytool. */
    private static KeyStore makeKeyStore() throws Exception {
        File file = File.createTempFile("rdc-stub", ".p12");
        file.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "rdc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
        process.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        if (process.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD);
        }
        file.delete();
        return store;
    }

    /** "https://127.0.0.1:<port>" */
    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A TLS context that trusts this server's certificate (for a client in the same process). */
    public SSLContext clientContext() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        Certificate certificate = keyStore.getCertificate("rdc");
        trusted.setCertificateEntry("rdc", certificate);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** A member's deposits, newest first. */
    public List<Deposit> history(String member) {
        List<Deposit> list = new ArrayList<>();
        for (Deposit deposit : deposits.values()) {
            if (deposit.member.equals(member) && !deposit.status.equals("Open")) list.add(deposit);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return list;
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/rdc/report/")) {
            Deposit deposit = deposits.get(Long.parseLong(path.replaceAll("\\D", "")));
            if (deposit == null) StubServer.send(exchange, 404, "text/plain", "No such deposit");
            else StubServer.send(exchange, 200, "application/pdf", pdf(deposit));
            return;
        }
        String call = path.substring(path.lastIndexOf('/') + 1).replace(".ashx", "");
        Multipart form = new Multipart(exchange);
        MwStub.User user = mw.rdc.frameworkUser(form.field("member"), form.field("account"), form.field("session"), form.field("timestamp"), form.field("MAC"));
        if (user == null) {
            StubServer.send(exchange, 200, "text/xml", xml("<UserValidation><LoginValidation>Invalid credentials</LoginValidation></UserValidation>"));
            return;
        }
        String member = form.field("member");
        String reply;
        switch (call) {
            case "dep_regquery":
            case "dep_reggeteua":
                reply = registration(user, member);
                break;
            case "dep_regaccept":
                registered.add(member);
                reply = registration(user, member);
                break;
            case "dep_init":
                reply = init(member, form);
                break;
            case "dep_item_update":
                reply = itemUpdate(member, form);
                break;
            case "dep_item_delete": {
                Deposit deposit = open(member, form);
                if (deposit != null) deposit.items.remove(Long.parseLong(form.field("item_id")));
                reply = deposit == null ? error("The deposit is not open.") : ok("");
                break;
            }
            case "dep_commit":
                reply = commit(user, member, form);
                break;
            case "dep_submitqueuedelete": {
                Deposit deposit = deposits.get(Long.parseLong(form.field("deposit_id")));
                if (deposit != null && deposit.member.equals(member) && deposit.status.equals("Held for Review")) {
                    deposit.status = "Deleted";
                    reply = ok("<Success/>");
                } else {
                    reply = xml("<SystemError>The deposit can't be deleted.</SystemError>");
                }
                break;
            }
            case "dep_historyaudit":
                reply = historyAudit(member);
                break;
            case "dep_historyreport":
            case "dep_reviewreport": {
                Deposit deposit = deposits.get(Long.parseLong(form.field("deposit_id")));
                if (deposit == null || !deposit.member.equals(member)) {
                    StubServer.send(exchange, 404, "application/json", "{\"Error\":\"No such deposit\"}");
                } else {
                    StubServer.send(exchange, 200, "application/json", "{\"URL\":" + MwStub.q(baseUrl() + "/rdc/report/" + deposit.id + ".pdf") + "}");
                }
                return;
            }
            default:
                StubServer.send(exchange, 404, "text/plain", "Not a deposit call: " + call);
                return;
        }
        StubServer.send(exchange, 200, "text/xml", reply);
    }

    private String registration(MwStub.User user, String member) {
        long held = history(member).stream().filter(d -> d.status.equals("Held for Review")).count();
        String validation = registered.contains(member) ? "OK" : "User Not Registered";
        return xml("<UserValidation><LoginValidation>" + validation + "</LoginValidation><InputValidation>OK</InputValidation></UserValidation>"
                + "<EUAContents>" + Base64.getEncoder().encodeToString(AGREEMENT.getBytes(StandardCharsets.UTF_8)) + "</EUAContents>"
                + "<Settings><Allow_Deposits_Over_Limit>false</Allow_Deposits_Over_Limit><Enable_Memo>false</Enable_Memo>"
                + "<DepositLimit>" + mw.rdc.depositLimit.toPlainString() + "</DepositLimit><SubmittedDeposits>" + held + "</SubmittedDeposits>"
                + "<Endorsements Threshold=\"0\"><Endorsement>For Mobile Deposit Only</Endorsement></Endorsements></Settings>");
    }

    /** The member's open deposit named in the form, or null. */
    private Deposit open(String member, Multipart form) {
        Deposit deposit = deposits.get(Long.parseLong(form.field("deposit_id")));
        return deposit != null && deposit.member.equals(member) && deposit.status.equals("Open") ? deposit : null;
    }

    private String init(String member, Multipart form) {
        if (!registered.contains(member)) return error("User Not Registered");
        Deposit deposit = open(member, form);
        if (deposit == null) {
            deposit = new Deposit(ids.incrementAndGet(), member, form.field("account"));
            deposits.put(deposit.id, deposit);
        }
        StringBuilder items = new StringBuilder();
        for (Item item : deposit.items.values()) {
            items.append("<Item><Item_ID>").append(item.id).append("</Item_ID><Amount>").append(item.amount.toPlainString())
                    .append("</Amount><hasFrontImage>").append(item.front == null ? 0 : 1).append("</hasFrontImage><hasBackImage>")
                    .append(item.back == null ? 0 : 1).append("</hasBackImage></Item>");
        }
        return ok("<Deposit_ID>" + deposit.id + "</Deposit_ID><Items>" + items + "</Items>");
    }

    private String itemUpdate(String member, Multipart form) {
        Deposit deposit = open(member, form);
        if (deposit == null) return error("The deposit is not open.");
        Item item = deposit.items.computeIfAbsent(Long.parseLong(form.field("item_id")), Item::new);
        item.amount = new BigDecimal(form.field("amount"));
        if (form.file("imageFront") != null) {
            item.front = form.file("imageFront");
            item.frontResults = checks(form.file("imageFrontColor"));
        }
        if (form.file("imageBack") != null) {
            item.back = form.file("imageBack");
            item.backResults = checks(form.file("imageBackColor"));
        }
        return ok("<Item_ID>" + item.id + "</Item_ID><FrontResults>" + item.frontResults + "</FrontResults><BackResults>" + item.backResults + "</BackResults>");
    }

    /** The image checks of a side's colour image: its codes, joined by commas. */
    static String checks(byte[] image) {
        if (image == null) return "";
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
            if (picture == null) return "SystemError";
            long sum = 0;
            for (int y = 0; y < picture.getHeight(); y++) {
                for (int x = 0; x < picture.getWidth(); x++) {
                    int rgb = picture.getRGB(x, y);
                    sum += (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
                }
            }
            long mean = sum / ((long) picture.getWidth() * picture.getHeight());
            List<String> codes = new ArrayList<>();
            if (mean < 100) codes.add("TooDark");
            if (mean > 235) codes.add("TooLight");
            if (picture.getWidth() < 600 || picture.getHeight() < 250) codes.add("UndersizedImage");
            return String.join(",", codes);
        } catch (IOException e) {
            return "SystemError";
        }
    }

    private String commit(MwStub.User user, String member, Multipart form) {
        Deposit deposit = open(member, form);
        if (deposit == null) return error("The deposit is not open.");
        BigDecimal total = BigDecimal.ZERO;
        for (Item item : deposit.items.values()) {
            if (item.front == null || item.back == null || item.amount.signum() <= 0) return xml("<InputValidation>A check is not complete.</InputValidation>");
            if (!item.frontResults.isEmpty() || !item.backResults.isEmpty()) return xml("<PreProcessing>A check's images must be taken again.</PreProcessing>");
            total = total.add(item.amount);
        }
        if (deposit.items.isEmpty()) return xml("<InputValidation>There are no checks to deposit.</InputValidation>");
        if (total.compareTo(new BigDecimal(form.field("amount"))) != 0) return xml("<InputValidation>The amount does not match the checks.</InputValidation>");
        if (total.compareTo(mw.rdc.depositLimit) > 0) return xml("<InputValidation>The deposit is over the limit of " + RdcStub.money(mw.rdc.depositLimit) + ".</InputValidation>");
        boolean held = total.compareTo(mw.rdc.reviewAmount) >= 0;
        deposit.amount = total;
        deposit.memo = form.field("memo");
        deposit.submitted = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        deposit.status = held ? "Held for Review" : "Accepted";
        if (!held) {
            for (MwStub.Account account : user.accounts) {
                if (account.id.equals(deposit.accountId)) {
                    synchronized (account) {
                        account.balance = account.balance.add(total);
                    }
                }
            }
        }
        String message = held ? "Your deposit will be reviewed before its funds are available." : "Your deposit of " + RdcStub.money(total) + " was accepted.";
        return ok("<DepositID>" + deposit.id + "</DepositID><DepositDisposition>" + deposit.status + "</DepositDisposition><DepositDispositionMessage>"
                + message + "</DepositDispositionMessage>");
    }

    private String historyAudit(String member) {
        StringBuilder list = new StringBuilder();
        for (Deposit deposit : history(member)) {
            list.append("<Deposit><DepositID>").append(deposit.id).append("</DepositID><DepositStatus>").append(deposit.status)
                    .append("</DepositStatus><AccountNumber>").append(deposit.accountId).append("</AccountNumber><ReleaseTimestamp>")
                    .append(deposit.submitted.format(DateTimeFormatter.ofPattern("M/d/yyyy"))).append("</ReleaseTimestamp><AdminReleaseTimestamp></AdminReleaseTimestamp><Items>")
                    .append(deposit.items.size()).append("</Items><Amount>").append(deposit.amount.toPlainString()).append("</Amount><Memo>")
                    .append(deposit.memo == null ? "" : deposit.memo).append("</Memo><Notes>").append(deposit.status.equals("Deleted") ? "Deleted by the member." : "")
                    .append("</Notes></Deposit>");
        }
        return ok("<Deposits>" + list + "</Deposits>");
    }

    /** A one-page PDF of the deposit. */
    static byte[] pdf(Deposit deposit) {
        String text = "BT /F1 14 Tf 72 720 Td (Deposit " + deposit.id + ": " + deposit.status + ", " + RdcStub.money(deposit.amount) + ", "
                + deposit.items.size() + " check(s), submitted " + deposit.submitted + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String xml(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>" + content + "</Response>";
    }

    private static String ok(String content) {
        return xml("<LoginValidation>OK</LoginValidation><InputValidation>OK</InputValidation>" + content);
    }

    private static String error(String message) {
        return xml("<LoginValidation>OK</LoginValidation><InputValidation>" + message + "</InputValidation>");
    }

    /** A multipart/form-data body: its fields and files by name. */
    static final class Multipart {
        private final Map<String, byte[]> parts = new HashMap<>();

        Multipart(HttpExchange exchange) throws IOException {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            int at = type.indexOf("boundary=");
            if (at < 0) return;
            byte[] boundary = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int next = indexOf(body, boundary, headersStart);
                if (next < 0 || headersStart >= body.length) break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                start = next;
            }
        }

        String field(String name) {
            byte[] value = parts.get(name);
            return value == null ? null : new String(value, StandardCharsets.UTF_8);
        }

        byte[] file(String name) {
            byte[] value = parts.get(name);
            return value == null || value.length == 0 ? null : value;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
