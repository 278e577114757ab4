/*
 * Opens a deposit session on the server and then brings the local deposit items into line with
 * what the server reports. As with the delete operation, the constructor raises the NetworkQueue
 * active count and run lowers it in finally. run posts the account fields, a mode, a device source
 * code and the deposit id, checks certificate pins, and parses the XML reply with
 * InitResponseParser. The parser stores the server's deposit id, sets DepositCheck.enabled and
 * collects one map per Item. run then starts a DepositRefreshTask, calls reconcileItems unless
 * parsing failed, and reports onError if the parser recorded an error, otherwise onSuccess.
 */
package app.deposit3;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.Configuration;
import android.util.Log;

import executors.AppExecutors;
import app.deposit2.AccountInfo;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import app.deposit2.DepositRefreshTask;

/**
 * Operation to initialize a deposit and reconcile its items with the server
 */
public final class DepositInitOperation implements Runnable {
    /**
     * Inner class so it can read the enclosing operation's deposit and config; it can only be
     * created from a DepositInitOperation instance.
     */
    public final class InitResponseParser extends DefaultHandler {
        /**
         * One map per closed Item element, holding the keys itemId, amount, hasFrontImage and
         * hasBackImage only for child elements that actually appeared.
         */
        public final ArrayList<HashMap<String,String>> items = new ArrayList<>();
        public StringBuilder buffer;
        public XMLReader reader;

        public String currentElement;
        /**
         * Replaced on each opening Item; a field element seen before any Item hits a null map, and
         * the exception is caught and printed in endElement.
         */
        public HashMap<String,String> currentItem;
        /**
         * When non-null, run reports onError with this text. It is set to SystemError if parsing
         * throws, or if a LoginValidation or InputValidation element's text is not exactly OK.
         */
        public String error;
        /**
         * True only when parse threw; run then skips reconcileItems but still reports the error.
         */
        private boolean failed;

        public InitResponseParser() {
            try {
                reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                // disable external entity resolution where the reader supports it
                try {
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // elements are matched by their local names, reported only when namespace aware
                    reader.setFeature("http://xml.org/sax/features/namespaces", true);
                } catch (Exception ignored) {
                    // feature not supported by this reader
                }
                reader.setContentHandler(this);
                buffer = new StringBuilder(2048);
                error = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void characters(char[] ch, int start, int length) {
            if (currentElement != null) {
                buffer.append(ch, start, length);
            }
        }

        public final void endDocument() {
        }

        /**
         * Stores each recognised field under its key in the current item map, adds the map to
         * items when Item closes, then resets the open element and buffer.
         */
        public final void endElement(String uri, String localName, String qName) {
            try {
                switch (localName) {
                    case "Item": {
                        items.add(currentItem);
                        break;
                    }
                    // The server id replaces the local deposit id. A non-numeric value throws
                    // before DepositCheck.enabled is set, so both stay unchanged. The enabled flag
                    // is static and shared by all deposits.
                    case "Deposit_ID": {
                        final DepositCheck deposit = DepositInitOperation.this.deposit;
                        if (deposit != null) {
                            long id = Long.parseLong(buffer.toString());
                            if (deposit.deposit != null) {
                                deposit.deposit.id = id;
                            }
                            DepositCheck.enabled = true;
                        }
                        break;
                    }
                    case "Item_ID": {
                        currentItem.put("itemId", buffer.toString());
                        break;
                    }
                    case "Amount": {
                        currentItem.put("amount", buffer.toString());
                        break;
                    }
                    case "hasFrontImage": {
                        currentItem.put("hasFrontImage", buffer.toString());
                        break;
                    }
                    case "hasBackImage": {
                        currentItem.put("hasBackImage", buffer.toString());
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Checked after the switch while the buffer still holds the element's text; for
                // example InputValidation containing OK leaves error alone, but FAIL or OK with
                // surrounding whitespace sets it.
                if (("LoginValidation".equals(localName) || "InputValidation".equals(localName)) && !"OK".equals(buffer.toString())) {
                    error = "SystemError";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentElement = null;
            buffer.setLength(0);
        }

        /**
         * Same stream handling as the delete parser, but a parse exception also sets failed and
         * error, so run skips reconciliation and reports onError.
         */
        public final void parse(InputStream inputStream) {
            try {
                if (DepositInitOperation.this.config.debugLogging) {
                    Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
                    StringBuilder rbuf = new StringBuilder((s.hasNext() ? s.next() : ""));
                    inputStream.close();
                    this.reader.parse(new InputSource(new StringReader(rbuf.toString())));
                } else {
                    this.reader.parse(new InputSource(inputStream));
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                error = "SystemError";
            }
        }

        /**
         * Compares the server item count S with the local count L and takes one of three paths,
         * all requiring DepositCheck.enabled. S=0 and L=1 queues the lone local item for update. L
         * differing from both S and S+1 (say S=3, L=1) pushes every qualifying local item and
         * deletes server items with no local match. Otherwise (say S=2, L=3) server items are
         * compared field by field. Exceptions here, such as a missing itemId, propagate to run's
         * catch and become onError.
         */
        public final void reconcileItems() {
            DepositInitOperation operation = DepositInitOperation.this;
            final AccountInfo info = operation.config.selectedDepositLive.getValue();
            final DepositCheck deposit = operation.deposit;
            if (deposit != null && info != null && DepositCheck.enabled) {
                if (items.size() == 0 && deposit.items.size() == 1) {
                    final DepositItem item = deposit.items.get(0);
                    // The lone local item is queued with code 4 only if requiresBackImage is true
                    // or its amount is positive.
                    if(item.requiresBackImage() || item.amount > 0) {
                        if (operation.config.debugLogging)
                            Log.d("RDCFramework", String.format("DepositInitOperation sync:update: %s", item.toString()));
                        NetworkQueue.getInstance().submit(deposit, item, 4);
                    }
                }
                else if(deposit.items.size() != items.size() && deposit.items.size() != (items.size() + 1)) {
                    for(DepositItem item : deposit.items) {
                        // Every local item with an image requirement or a positive amount is
                        // queued, whether or not the server already has it.
                        if (item.requiresFrontImage() || item.requiresBackImage() || item.amount > 0) {
                            if (operation.config.debugLogging) {
                                Log.d("RDCFramework", String.format("DepositInitOperation sync:update2: %s", item.toString()));
                            }
                            NetworkQueue.getInstance().submit(deposit, item, 4);
                        }
                    }
                    for (HashMap<String,String> value : items) {
                        // A missing itemId throws NullPointerException and a non-numeric one
                        // throws NumberFormatException; either ends reconciliation.
                        long itemId = Long.parseLong(Objects.requireNonNull(value.get("itemId")));
                        DepositItem item = null;
                        for(DepositItem obj : deposit.items) {
                            if (obj.itemId == itemId) {
                                item = obj;
                                break;
                            }
                        }
                        // item exists only on the server: queue its removal there
                        if (item == null) {
                            if (operation.config.debugLogging)
                                Log.d("RDCFramework", String.format("DepositInitOperation sync:remote delete %d", itemId));
                            final NetworkQueue networkQueue = NetworkQueue.getInstance();
                            final DepositItem remoteItem = new DepositItem(info.depositId, itemId, 0, 0);
                            final boolean debugLogging = networkQueue.config.debugLogging;
                            // Executed straight on the network executor with a null callback, so
                            // its result is not reported back to this operation.
                            networkQueue.executors.networkExecutor.execute(new DepositItemDeleteOperation(deposit, remoteItem, null));
                        }
                    }
                }
                else {
                    // Items are matched by itemId; server items with no local counterpart are
                    // skipped on this path.
                    for (HashMap<String,String> value : items) {
                        long itemId = Long.parseLong(Objects.requireNonNull(value.get("itemId")));
                        // First, find a local item that matches the Item_ID
                        DepositItem item = null;
                        for(DepositItem obj : deposit.items) {
                            if (obj.itemId == itemId) {
                                item = obj;
                                break;
                            }
                        }
                        if (item != null) {
                            final NetworkQueue networkQueue = NetworkQueue.getInstance();
                            // skip items that already have an update queued
                            if (networkQueue.containsItem(item)) {
                                if (operation.config.debugLogging)
                                    Log.d("RDCFramework", String.format("DepositInitOperation sync:ok update queued: %s", item.toString()));
                                continue;
                            }
                            // Then, check the amount and front/back image
                            String amount = value.get("amount");
                            // Image flags arrive as integers where any nonzero value means
                            // present, so 1 gives true and 0 gives false; a missing key throws.
                            boolean frontImage = (Integer.parseInt(Objects.requireNonNull(value.get("hasFrontImage"))) != 0);
                            boolean backImage = (Integer.parseInt(Objects.requireNonNull(value.get("hasBackImage"))) != 0);
                            if (operation.config.debugLogging)
                                Log.d("RDCFramework", String.format("DepositInitOperation sync:remoteItem itemId=%d amount=%.2f front=%s back=%s",
                                        itemId, Double.parseDouble(amount), (frontImage ? "YES" : "NO"), (backImage ? "YES" : "NO")));
                            // If the amount or front/back image mismatch, queue an update for the item
                            if (item.amount != Double.parseDouble(amount) ||
                                    item.requiresFrontImage() && !frontImage ||
                                    item.requiresBackImage() && !backImage) {
                                if (operation.config.debugLogging)
                                    Log.d("RDCFramework", String.format("DepositInitOperation sync:update ALL %s", item.toString()));
                                NetworkQueue.getInstance().submit(deposit, item, 4);
                                // Returns after the first mismatch, so at most one update is
                                // queued per reconciliation on this path.
                                return;
                            }
                        }
                    }
                }
            }
        }

        public final void startDocument() {
            currentElement = null;
            buffer.setLength(0);
        }

        /**
         * Each opening Item starts a fresh map so fields from different items never mix.
         */
        public final void startElement(String uri, String localName, String qName, Attributes atts) {
            currentElement = localName;
            buffer.setLength(0);
            if (localName.equals("Item")) {
                currentItem = new HashMap<>();
            }
        }
    }

    public final NetworkQueue.ResultCallback callback;
    public final DepositCheck deposit;
    public final DepositModel config;

    /**
     * Counts the operation as active from construction; run's finally block performs the matching
     * decrement.
     */
    public DepositInitOperation(DepositCheck deposit, NetworkQueue.ResultCallback callback) {
        this.deposit = deposit;
        this.callback = callback;
        this.config = DepositModel.getInstance();
        // increment count of active transactions
        NetworkQueue.getInstance().incrementCount();
    }

    /**
     * Uses the same guard order as the delete operation: a readable, non-null account, state 3
     * with a complete account, and the interrupt check before any network work.
     */
    @Override
    public final void run() {
        // capture instance fields
        final DepositModel config = this.config;
        final NetworkQueue.ResultCallback callback = this.callback;
        try {
            AccountInfo info = null;
            try {
                info = config.selectedDepositLive.getValue();
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (deposit == null || info == null) {
                if (callback != null) {
                    callback.onError(new Exception("Invalid state"));
                }
                return;
            }
            try {
                if (config.state == 3 && info.isComplete()) {
                    if (Thread.interrupted()) {
                        if (callback != null) {
                            callback.onError(new Exception("Thread interrupted"));
                        }
                        return;
                    }
                    final String boundary = FormPostWriter.createBoundary();
                    URL url = new URL(String.format("%s/%s", config.selectedMember, config.getSettingUrl("RDC_SETTING_URL_DEPOSIT_INIT")));
                    URLConnection u = FormPostWriter.openConnection(url);
                    u.setRequestProperty("Content-Type", FormPostWriter.contentType(boundary));
                    FormPostWriter form = new FormPostWriter(u.getOutputStream(), boundary);
                    form.addField("requestor", info.bankName);
                    form.addField("session", info.accountType);
                    form.addField("timestamp", Long.toString(info.lastUpdated));
                    form.addField("routing", info.accountNumber);
                    form.addField("member", info.depositId);
                    form.addField("account", info.fallbackLabel);
                    form.addField("MAC", info.accountName);
                    // autoSubmit true sends mode test, false sends prod.
                    form.addField("mode", (config.autoSubmit ? "test" : "prod"));
                    // Masks the screen size class and compares it with large: small, normal or
                    // undefined (0) send 3, while large and xlarge send 5.
                    form.addField("source", ((DepositModel.appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE ? "3" : "5"));
                    // deposit.deposit must be non-null here; otherwise the NullPointerException
                    // goes to the catch below and is reported through onError.
                    form.addField("deposit_id", String.format(Locale.US, "%d", this.deposit.deposit.id));
                    form.finish();
                    u.connect();
                    // check certificate pins
                    if (!NetworkQueue.getInstance().verifyPins((HttpsURLConnection)u)) {
                        if (callback != null) {
                            callback.onError(new Exception("Certificate pinning error"));
                        }
                        return;
                    }
                    // parse response
                    final InputStream inputStream = u.getInputStream();
                    if (config.debugLogging)
                        Log.d("RDCFramework", String.format("DepositInitOperation: post %s", u.getURL().toString()));
                    final InitResponseParser parser = new InitResponseParser();
                    parser.parse(inputStream);
                    u.getInputStream().close();
                    // The refresh task is started whether or not parsing succeeded, and before
                    // reconciliation runs.
                    AppExecutors.getInstance().executor.execute(new DepositRefreshTask(deposit));
                    if (!parser.failed) {
                        parser.reconcileItems();
                    }
                    // A parser error wins over success even when reconciliation has already queued
                    // updates.
                    if (parser.error != null) {
                        if (callback != null) {
                            callback.onError(new Exception(parser.error));
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new Exception("Invalid state"));
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        } finally {
            // decrement count of active transactions
            NetworkQueue.getInstance().decrementCount();
        }
    }
}
