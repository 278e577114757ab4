/*
 * Coordinates the app's deposit network work through one lazily created instance. It hands
 * operations to the shared executors, keeps a count of outstanding operations for observers, and
 * checks server certificates against a set of pinned key hashes. The registration operations raise
 * the count when they are constructed and lower it when their run ends; removeQueued lowers it for
 * an operation dropped before it runs. Deposit item updates are recorded under a random UUID in
 * pendingItems, then go either straight to the network executor or behind an init operation,
 * depending on DepositCheck.enabled. The counter and the map are changed under the NetworkQueue
 * class lock.
 */
package app.deposit3;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.deposit2.AppState;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import executors.AppExecutors;
import text.StatusFormatter;

// Runs deposit operations on the shared executors, tracks the number of active
// operations and checks certificate pins of server connections.
public final class NetworkQueue {

    // Single instance
    public static NetworkQueue instance = null;

    // Shared executors
    public final AppExecutors executors = AppExecutors.getInstance();

    // Global settings
    public final AppState settings = AppState.getInstance();

    // The same settings under the names the operations and screens read them by
    public final DepositModel session = DepositModel.getInstance();
    /**
     * config and model refer to the same object as session, so a change made through any of the
     * three is seen through all of them.
     */
    public final DepositModel config = session;
    public final DepositModel model = session;

    // Remembers pending deposit item updates
    public final HashMap<Object, DepositItem> pendingItems = new HashMap<>();

    // Active count callback
    public final MutableLiveData<Integer> activeCountData = new MutableLiveData<>(0);
    /**
     * Guarded by the NetworkQueue class lock. Each change is posted to activeCountData while that
     * lock is held, so values are posted in the order they were set. postValue lets worker threads
     * update it, and observers may see only the latest of several quick changes.
     */
    public int activeCount = 0;

    // X509 trust manager
    public X509TrustManagerExtensions trustExtensions;

    /**
     * Reports how an operation ended. The registration operations pass errors such as "Invalid
     * state", a pinning error, the message read from the server reply, or the caught exception.
     */
    public interface ResultCallback {
        void onSuccess();
        void onError(Exception ex);
    }

    public interface TaskTag {
        void onFileReady(java.io.File file);
    }

    public interface ItemTag {
        void onError(Exception error);
        void onResponse(org.json.JSONObject result);
    }

    /**
     * Creates the instance on the first call, under the class lock. The platform's default X509
     * trust manager is looked up only if pins are configured at that moment; when none are,
     * verifyPins returns true before it uses trustExtensions. A failure during the lookup is
     * printed and leaves trustExtensions null.
     */
    public static NetworkQueue getInstance() {

        synchronized (NetworkQueue.class) {

            if (instance == null) {
                instance = new NetworkQueue();
                if (AppState.getInstance().recentMembers.size() > 0) {
                    // Get the default trust manager
                    try {
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // A null KeyStore initialises the factory with the system's default
                        // trusted certificate authorities.
                        factory.init((KeyStore) null);
                        for (TrustManager item : factory.getTrustManagers()) {
                            if (item instanceof X509TrustManager) {
                                instance.trustExtensions = new X509TrustManagerExtensions((X509TrustManager) item);
                                // The first X509 trust manager found is the one used.
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            return instance;
        }
    }

    // Removes the first queued operation of the given class
    public final void removeQueued(Class<? extends Runnable> operationClass) {

        // Uses the same lock as the counter methods, so removing the operation and changing the
        // count happen as one step with respect to them.
        synchronized (NetworkQueue.class) {

            // Assumes networkExecutor is a ThreadPoolExecutor; any other executor type throws
            // ClassCastException here.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) executors.networkExecutor;

            for (Runnable item : executor.getQueue()) {

                // Matches the exact class only, so a subclass of operationClass is not removed.
                if (item.getClass() == operationClass) {
                    executor.getQueue().remove(item);
                    // The removed operation was counted when it was constructed and now never
                    // reaches the decrement in its own run, so the count is lowered here instead.
                    activeCount--;
                    activeCountData.postValue(activeCount);
                    // Only the first match is removed; later queued operations of the same class
                    // stay in the queue.
                    break;
                }
            }
        }
    }

    // Removes the queued operation of the given class before one is submitted (removeQueued)
    public final void prepare(Class<? extends Runnable> operationClass) {
        removeQueued(operationClass);
    }

    /**
     * Called from the finally block of each registration operation's run, which pairs it with the
     * incrementCount in that operation's constructor.
     */
    public final void decrementCount() {

        synchronized (NetworkQueue.class) {
            activeCount--;
            activeCountData.postValue(activeCount);
        }
    }

    public final void incrementCount() {

        synchronized (NetworkQueue.class) {
            activeCount++;
            activeCountData.postValue(activeCount);
        }
    }

    /**
     * Returns true in three cases: no pins are set, the date in lastSelectedDate is already past,
     * or some certificate in the validated chain has a public key whose SHA-256 hash, Base64
     * encoded without line breaks, is in recentMembers. Any exception gives false, including a
     * chain that the system trust store rejects.
     */
    public final boolean verifyPins(HttpsURLConnection connection) {

        try {

            AppState settings = AppState.getInstance();
            if (settings.recentMembers.size() == 0) {
                return true;
            }

            if (settings.lastSelectedDate != null) {

                Date now = new Date();

                if (settings.lastSelectedDate.before(now)) {
                    String.format("Certificate validation: pinning check DISABLED due to expiry %s", settings.lastSelectedDate.toString());
                    return true;
                }
            }

            String host = connection.getURL().getHost();

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The connection must already be established; otherwise getServerCertificates throws
            // and the method returns false.
            Certificate[] stack = connection.getServerCertificates();

            // checkServerTrusted validates the chain against the default trust store for this host
            // and returns the chain it built, which can differ from the one the server sent. The
            // pins are checked against that returned chain.
            for (Certificate certificate : trustExtensions.checkServerTrusted(Arrays.copyOf(stack, stack.length, X509Certificate[].class), "RSA", host)) {

                byte[] bytes = certificate.getPublicKey().getEncoded();
                md.update(bytes, 0, bytes.length);

                // digest() also resets md, so each certificate's key is hashed on its own rather
                // than together with the keys before it.
                String digest = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                if (settings.recentMembers.contains(digest)) {

                    if (settings.debugLogging) {
                        Log.d("RDCFramework", String.format("NetworkQueue certificate pinning Ok %s", host));
                    }
                    return true;
                }
            }

            String.format("NetworkQueue certificate pinning violation %s", host);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    // Checks whether an update for the item is already pending
    public final boolean containsItem(DepositItem item) {

        synchronized (NetworkQueue.class) {

            // Check for pending operation
            for (DepositItem depositItem : pendingItems.values()) {

                // Compares the id fields with == and scans every pending entry, so the cost grows
                // with the number of updates in flight.
                if (depositItem.id == item.id) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Actions 2 and 3 are wrapped in a SubmitCallback and a QueueTask and run on queueExecutor.
     * Every other action goes to sendItemUpdate at once, with no result callback.
     */
    public final void submit(DepositCheck check, DepositItem item, int action) {

        switch (action) {

            // These actions run through the queue executor
            case 2:
            case 3: {

                NetworkQueue instance = app.deposit3.NetworkQueue.getInstance();

                SubmitCallback callback = new SubmitCallback(this, check, item, action);

                QueueTask operation = new QueueTask(instance, callback);

                AppExecutors.getInstance().queueExecutor.execute(operation);
                break;
            }

            default: {
                sendItemUpdate(check, item, action, null);
                break;
            }
        }
    }

    /**
     * Records the item under a fresh UUID in pendingItems, so containsItem sees it while the
     * update is in flight, then schedules the work on networkExecutor. Exceptions while scheduling
     * are only printed, and the caller is not told.
     */
    public final void sendItemUpdate(DepositCheck check, DepositItem item, int action, ResultCallback callback) {

        if (settings.debugLogging) {
            Log.d("RDCFramework", String.format("NetworkQueue: sendDepositItemUpdateExec %s item #%d", StatusFormatter.nameOf(action), item.id));
        }

        UUID identifier = UUID.randomUUID();

        try {

            // Track identifier
            synchronized (NetworkQueue.class) {
                pendingItems.put(identifier, item);
            }

            // With DepositCheck.enabled the update task is queued directly; otherwise the update
            // is wrapped as the completion of a DepositInitOperation.
            if (DepositCheck.enabled) {

                // Add operation to the queue
                DirectUpdateTask operation = new DirectUpdateTask(check, item, action, identifier, callback);
                executors.networkExecutor.execute(operation);
            }
            else {

                UpdateTask completion = new UpdateTask(this, check, item, action, identifier, callback);

                // Keep only one init operation in the queue
                removeQueued(DepositInitOperation.class);

                // The update is handed to the init operation as its completion rather than being
                // queued itself.
                DepositInitOperation initOperation = new DepositInitOperation(check, completion);

                executors.networkExecutor.execute(initOperation);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
