/*
 * Builds a multipart/form-data POST by hand: a caller makes a boundary, opens the connection, sets
 * the Content-Type from contentType with that same boundary, then writes fields and files through
 * one writer and ends with finish. Every part starts with two dashes and the boundary, and all
 * text is UTF-8.
 */
package app.deposit3;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Writes a multipart/form-data body (fields and files) to a connection opened for a POST. */
public final class FormPostWriter {
    public final OutputStream out;
    public final String boundary;

    public FormPostWriter(OutputStream out, String boundary) {
        this.out = out;
        this.boundary = boundary;
    }

    public static String newBoundary() {
        // A random UUID with its dashes removed gives 32 hex digits after the seven-character
        // prefix, so each boundary is 39 characters long and new for each request.
        return "----RDC" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String createBoundary() {
        return newBoundary();
    }

    public static String contentType(String boundary) {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** A POST connection to [url] with a body, timing out after 30 seconds. */
    public static URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod("POST");
        }
        return connection;
    }

    public void prop(String name, String value) throws IOException {
        // A null value is sent as an empty field, not left out.
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + (value == null ? "" : value) + "\r\n");
    }

    public void addField(String name, String value) throws IOException {
        prop(name, value);
    }

    public void addFile(String name, String fileName, String type, byte[] data) throws IOException {
        // The bytes go out raw, with no encoding; the CRLF after them ends the part.
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + type + "\r\n\r\n");
        out.write(data);
        write("\r\n");
    }

    public void finish() throws IOException {
        write("--" + boundary + "--\r\n");
        out.flush();
        // Closes the connection's output stream, so nothing can be written after this.
        out.close();
    }

    private void write(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
