/*
 * Runs one delete request for a deposit on a worker thread and reports the outcome through an
 * optional callback. The constructor raises the shared NetworkQueue active-transaction count and
 * run lowers it in its finally block, so each instance is meant to be run once to keep that count
 * balanced. run reads the selected account from DepositModel and posts the account fields plus the
 * deposit id as a multipart form. It then checks certificate pins and feeds the reply to
 * DeleteResponseParser, whose success flag chooses between onSuccess and onError.
 */
package app.deposit3;

import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import app.deposit2.AccountInfo;
import app.deposit2.DepositCheck;
import app.deposit2.DepositModel;

/**
 * Operation to delete a deposit
 */
public final class DepositDeleteOperation implements Runnable {
    /**
     * SAX handler that reduces the server's XML reply to a single flag: a closing Success element
     * sets it, and a closing InputValidation or SystemError clears it. Because each of these
     * overwrites the flag, the last one in the document decides the result; for example Success
     * followed by SystemError ends with success false.
     */
    public static final class DeleteResponseParser extends DefaultHandler {
        public DepositModel config;
        public StringBuilder buffer;
        public XMLReader reader;

        public String currentElement;
        public boolean success = false;

        /**
         * Builds the reader and registers this object as its content handler. If creating the
         * parser throws, the exception is only printed; parse then ends inside its own catch and
         * success stays false.
         */
        public DeleteResponseParser() {
            try {
                config = DepositModel.getInstance();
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
                success = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Text is kept only while an element is open; endElement sets currentElement to null, so
         * text after a closing tag is dropped until the next opening tag.
         */
        @Override
        public final void characters(char[] ch, int start, int length) {
            if (currentElement != null) {
                buffer.append(ch, start, length);
            }
        }

        public final void endDocument() {
        }

        /**
         * Each closing element updates the flag by its local name, then clears the open element
         * and the buffer so text cannot carry into the next element.
         */
        public final void endElement(String uri, String localName, String qName) {
            try {
                switch (localName) {
                    case "Success": {
                        success = true;
                        break;
                    }
                    case "InputValidation":
                    case "SystemError": {
                        success = false;
                        break;
                    }
                    // LoginValidation and PreProcessing leave the success flag as it was.
                    case "LoginValidation":
                    case "PreProcessing": {
                        String.format("DepositDeleteOperation: %s", localName);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentElement = null;
            buffer.setLength(0);
        }

        /**
         * With debug logging on, the whole stream is read first; the \A delimiter makes Scanner
         * return the entire body as one token, or an empty string for an empty body, and that copy
         * is parsed. Otherwise the stream is parsed directly. Parse errors are printed and leave
         * success unchanged.
         */
        public final void parse(InputStream inputStream) {
            try {
                if (config.debugLogging) {
                    Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
                    StringBuilder rbuf = new StringBuilder((s.hasNext() ? s.next() : ""));
                    inputStream.close();
                    this.reader.parse(new InputSource(new StringReader(rbuf.toString())));
                } else {
                    this.reader.parse(new InputSource(inputStream));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears per-document state so parsing starts with no open element and an empty buffer.
         */
        public final void startDocument() {
            currentElement = null;
            buffer.setLength(0);
        }

        /**
         * Marks the element whose text should now be collected and discards text gathered since
         * the previous element boundary.
         */
        public final void startElement(String uri, String localName, String qName, Attributes atts) {
            currentElement = localName;
            buffer.setLength(0);
        }
    }

    /**
     * Receives onSuccess or onError; every call site checks it for null first, so the operation
     * can run without a callback.
     */
    public final NetworkQueue.ResultCallback callback;
    public final DepositCheck deposit;
    public final DepositModel config;

    /**
     * The operation counts as active from construction, before it is queued or run; the matching
     * decrement is in run's finally block.
     */
    public DepositDeleteOperation(DepositCheck deposit, NetworkQueue.ResultCallback callback) {
        this.deposit = deposit;
        this.callback = callback;
        this.config = DepositModel.getInstance();
        // increment count of active transactions
        NetworkQueue.getInstance().incrementCount();
    }

    /**
     * Checks run in order: the selected account must be readable and non-null, the model state
     * must be 3 with a complete account, and the interrupt flag is tested (and cleared by
     * Thread.interrupted) before any network work. Exceptions from the request are caught and
     * passed to onError.
     */
    @Override
    public final void run() {
        // capture instance fields
        final DepositModel config = this.config;
        final NetworkQueue.ResultCallback callback = this.callback;
        try {
            AccountInfo info = null;
            // If reading the selected account throws, onError fires here and the method then
            // returns. If the deposit or the value is simply null, onError reports an invalid state.
            try {
                info = config.selectedDepositLive.getValue();
            }
            catch(Exception e) {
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
                    // The same boundary goes into the Content-Type header and the form writer so
                    // the server can split the parts.
                    final String boundary = FormPostWriter.createBoundary();
                    // The request URL is the selected member base followed by a slash and the
                    // configured delete path.
                    URL url = new URL(String.format("%s/%s", config.selectedMember, config.getSettingUrl("RDC_SETTING_URL_DEPOSIT_DELETE")));
                    URLConnection u = FormPostWriter.openConnection(url);
                    u.setRequestProperty("Content-Type", FormPostWriter.contentType(boundary));
                    // The body is written before connect; the deposit id is formatted with
                    // Locale.US so its digits stay ASCII.
                    FormPostWriter form = new FormPostWriter(u.getOutputStream(), boundary);
                    form.addField("requestor", info.bankName);
                    form.addField("session", info.accountType);
                    form.addField("timestamp", Long.toString(info.lastUpdated));
                    form.addField("routing", info.accountNumber);
                    form.addField("member", info.depositId);
                    form.addField("account", info.fallbackLabel);
                    form.addField("MAC", info.accountName);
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
                        Log.d("RDCFramework", String.format("DepositDeleteOperation: post %s", u.getURL().toString()));
                    final DepositDeleteOperation.DeleteResponseParser parser = new DepositDeleteOperation.DeleteResponseParser();
                    parser.parse(inputStream);
                    u.getInputStream().close();
                    // The reply counts as a success only if the parser ended with success true; a
                    // reply with none of the result elements is reported as an invalid state.
                    if (callback != null) {
                        if (parser.success) {
                            callback.onSuccess();
                        } else {
                            callback.onError(new Exception("Invalid state"));
                        }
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
