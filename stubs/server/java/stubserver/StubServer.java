/*
 * STUB (stand-in): the app's servers, which cannot be had here. One small program on the JDK's
 * HttpServer with its state in memory; it serves only the calls the app makes. This file is the
 * shell (start, stop, routing); each server's part is a class beside it:
 *   IwsStub - the IWS config server under /iws/ (update check, config XML, resource zips).
 *   MwStub  - the middleware REST API under /mw/ (sign-in, user settings, accounts).
 *   WebStub - the web site (web_base_url) under /web/: the member's pages, a PDF, the ads.
 *   RdcFrameworkStub - the RDC framework's deposit server (rdc/api/v2/*.ashx), on an HTTPS port of its own.
 * Other parts register their own contexts.
 *
 * Standalone:
 *   javac -d target/stub-server stubs/server/java/stubserver/*.java
 *   java -cp target/stub-server stubserver.StubServer [--port 8080] [--root stubs/server]
 * It prints the IWS URL to store as the app's "iwsUrl" setting. In-process (tests):
 *   StubServer server = StubServer.start(0);   // ephemeral port on 127.0.0.1
 *   server.iwsUrl();                           // "http://127.0.0.1:<port>/iws/"
 *   server.close();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer implements AutoCloseable {
    private final HttpServer server;
    private final ExecutorService executor;
    /** Folder holding the stub's data files (stubs/server). */
    public final File root;
    public final IwsStub iws;
    /** The paths asked for, in order (for a test's failure message). */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final MwStub mw;
    /** The RDC framework's deposit server, on its own HTTPS port. */
    public final RdcFrameworkStub rdcFramework;

    private StubServer(HttpServer server, File root) throws IOException {
        this.server = server;
        this.root = root;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        this.iws = new IwsStub(new File(root, "iws"));
        register("/iws/", iws);
        this.mw = new MwStub(new File(root, "mw/users.properties"));
        register("/mw/", mw);
        register("/web/", new WebStub(mw));
        this.rdcFramework = new RdcFrameworkStub(mw);
        // Other parts of the stub server register their contexts here.
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), with the data files under stubs/server. */
    public static StubServer start(int port) throws IOException {
        return start(port, defaultRoot());
    }

    public static StubServer start(int port, File root) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, root);
        http.start();
        return stub;
    }

    /** Adds the handler of one part of the stub server under contextPath (e.g. "/mw/"). */
    public void register(String contextPath, HttpHandler handler) {
        server.createContext(contextPath, exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The value of the app's "iwsUrl" setting that points it at this server. */
    public String iwsUrl() {
        return baseUrl() + "iws/";
    }

    @Override
    public void close() {
        server.stop(0);
        rdcFramework.close();
        executor.shutdownNow();
    }

    /** stubs/server: -Dstubs.root, else looked up from the working folder and its parents. */
    public static File defaultRoot() {
        String property = System.getProperty("stubs.root");
        if (property != null) {
            return new File(property);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server");
            if (new File(candidate, "iws").isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server");
    }

    /* Helpers for the parts. */

    /** The scheme and authority the client used ("http://host:port/"), from its Host header. */
    public static String requestBase(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        send(exchange, code, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        File root = defaultRoot();
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--root".equals(args[i]) && i + 1 < args.length) {
                root = new File(args[++i]);
            }
        }
        StubServer stub = start(port, root);
        System.out.println("Stub server on " + stub.baseUrl());
        System.out.println("iwsUrl=" + stub.iwsUrl());
        Thread.currentThread().join();
    }
}
