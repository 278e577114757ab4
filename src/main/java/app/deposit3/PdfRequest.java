/*
 * Fetches a URL with a plain GET, copies the body into a fixed cache file, then gives the callback
 * that file. The queue's count is raised when the request is built and lowered when run ends,
 * whether it succeeded or not.
 */
package app.deposit3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import app.deposit2.AppState;

/** Downloads a deposit's PDF into the app's cache (folder rdc) and hands the file on. */
public final class PdfRequest implements Runnable {
    public final NetworkQueue queue;
    public final String url;
    public final NetworkQueue.TaskTag callback;

    public PdfRequest(NetworkQueue queue, String url, NetworkQueue.TaskTag callback) {
        this.queue = queue;
        this.url = url;
        this.callback = callback;
        queue.incrementCount();
    }

    @Override
    public void run() {
        try {
            URLConnection connection = new URL(url).openConnection();
            File folder = new File(AppState.appContext.getCacheDir(), "rdc");
            folder.mkdirs();
            // One fixed name, so each download replaces the previous one's file.
            File file = new File(folder, "deposit.pdf");
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            callback.onFileReady(file);
        } catch (Exception ex) {
            // On failure the callback is not called; only the stack trace is printed.
            ex.printStackTrace();
        } finally {
            queue.decrementCount();
        }
    }
}
