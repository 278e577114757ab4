/*
 * Submits a deposit commit as a multipart form post and turns the XML reply into a callback
 * outcome. The constructor takes the model from DepositModel.getInstance() and raises
 * NetworkQueue's operation count, which run lowers in finally. run builds the form from the
 * selected AccountInfo and the DepositCheck, checks certificate pins, then hands the response to
 * the inner ResponseParser. That parser writes reply values into the shared model and keeps any
 * error text. Failures and parser errors go to onError; otherwise onSuccess is called and a
 * CommitComplete broadcast carries the stored results.
 */
package app.deposit3;

import android.content.Intent;
import android.util.Log;

import app.deposit2.AccountInfo;
import app.deposit2.DepositCheck;
import app.deposit2.DepositModel;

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

public final class DepositCommitOperation implements Runnable {

    /**
     * Optional; every report first checks it for null, so with no callback the only visible
     * outcome is the success broadcast.
     */
    public final NetworkQueue.ResultCallback callback;
    public final DepositModel app;
    public final DepositCheck request;

    /**
     * SAX handler that collects each element's text in textBuffer and, at each end tag, copies
     * known values into the model or records an error message for run to read.
     */
    public final class ResponseParser extends DefaultHandler {
        public XMLReader xmlReader;
        public StringBuilder textBuffer = null;
        /**
         * Local name of the element being read; while it is null, character data is dropped.
         */
        public String currentElement = null;
        public String errorMessage = null;

        /**
         * A setup failure is only printed; the next parseStream then throws inside its try and
         * ends with errorMessage set to "Invalid data".
         */
        public ResponseParser() {
            try {
                this.xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                this.xmlReader.setContentHandler(this);
                // Elements are matched by their local names, reported only when namespace aware.
                this.xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
                // External entities resolve to empty input so a response cannot pull in outside content.
                this.xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                this.textBuffer = new StringBuilder(2048);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void parseStream(InputStream stream) {
            try {
                if (DepositCommitOperation.this.app.debugLogging) {
                    // Reads the whole response into memory before parsing it.
                    Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
                    // With the whole-input delimiter, an empty stream yields "", which fails to
                    // parse and so also ends as "Invalid data".
                    StringBuilder builder = new StringBuilder(scanner.hasNext() ? scanner.next() : "");
                    stream.close();
                    this.xmlReader.parse(new InputSource(new StringReader(builder.toString())));
                    return;
                }
                this.xmlReader.parse(new InputSource(stream));
            } catch (Exception e) {
                e.printStackTrace();
                this.errorMessage = "Invalid data";
            }
        }

        @Override
        public final void characters(char[] chars, int start, int length) {
            if (this.currentElement != null) {
                this.textBuffer.append(chars, start, length);
            }
        }

        @Override
        public final void endDocument() {
        }

        /**
         * Maps reply elements onto the model: DepositID is parsed as a long into lastUpdateTime,
         * DepositDisposition goes to lastDepositId and DepositDispositionMessage to lastMemberId.
         */
        @Override
        public final void endElement(String uri, String localName, String qName) {
            try {
                // These early returns skip the reset at the end, so text keeps collecting until
                // the next start tag clears the buffer.
                if (localName.equals("DepositID")) {
                    // A non-numeric value throws here; the catch prints it and the reset below
                    // still runs.
                    DepositCommitOperation.this.app.lastUpdateTime = Long.parseLong(this.textBuffer.toString());
                    return;
                }
                if (localName.equals("DepositDisposition")) {
                    DepositCommitOperation.this.app.lastDepositId = this.textBuffer.toString();
                    // A "Held for Review" disposition adds one to batchLive; a current value of 2
                    // posts 3, which LiveData applies later on the main thread.
                    if (this.textBuffer.toString().equals("Held for Review")) {
                        DepositCommitOperation.this.app.batchLive.postValue(1 + DepositCommitOperation.this.app.batchLive.getValue().intValue());
                        return;
                    }
                    return;
                }
                if (localName.equals("DepositDispositionMessage")) {
                    DepositCommitOperation.this.app.lastMemberId = this.textBuffer.toString();
                    return;
                }
                // For any other element, the texts OK, Passed and Not Tested count as success and
                // never become an error.
                if (this.textBuffer.toString().equals("OK")) {
                    return;
                }
                if (this.textBuffer.toString().equals("Passed")) {
                    return;
                }
                if (this.textBuffer.toString().equals("Not Tested")) {
                    return;
                }
                // Only these four element names set errorMessage; if several carry text, the last
                // one read wins.
                switch (localName) {
                    case "LoginValidation":
                    case "InputValidation":
                    case "SystemError":
                    case "PreProcessing":
                        this.errorMessage = this.textBuffer.toString();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting currentElement to null drops whitespace between this end tag and the next
            // start tag.
            this.currentElement = null;
            this.textBuffer.setLength(0);
        }

        @Override
        public final void startDocument() {
            this.currentElement = null;
            this.textBuffer.setLength(0);
        }

        @Override
        public final void startElement(String uri, String localName, String qName, Attributes attributes) {
            this.currentElement = localName;
            this.textBuffer.setLength(0);
        }
    }

    /**
     * Raises NetworkQueue's count on creation; only run's finally lowers it, so an operation that
     * is never run leaves the count raised.
     */
    public DepositCommitOperation(DepositCheck request, NetworkQueue.ResultCallback callback) {
        this.app = DepositModel.getInstance();
        this.request = request;
        this.callback = callback;
        NetworkQueue.getInstance().incrementCount();
    }

    @Override
    public final void run() {
        try {
            AccountInfo selectedAccount = this.app.selectedMemberLive.getValue();
            // With no request or no selected account, run reports an invalid state.
            if (this.request != null && selectedAccount != null) {
                // The three result fields are reset under the DepositModel class lock before
                // posting, so a failed run leaves them reset rather than holding an earlier
                // deposit's reply.
                synchronized (DepositModel.class) {
                    this.app.lastUpdateTime = 0L;
                    this.app.lastDepositId = null;
                    this.app.lastMemberId = null;
                }
                // Posting needs model state 3, a complete account and a ready request; otherwise
                // run reports "Invalid state" without opening a connection.
                if (this.app.state == 3 && selectedAccount.isComplete() && this.request.isReadyToSubmit()) {
                    String boundary = FormPostWriter.newBoundary();
                    // The endpoint is the selected member value, a slash, then the commit path
                    // from settings.
                    URL url = new URL(String.format("%s/%s", this.app.selectedMember, this.app.getSettingUrl("RDC_SETTING_URL_DEPOSIT_COMMIT")));
                    URLConnection conn = FormPostWriter.openConnection(url);
                    conn.setRequestProperty("Content-Type", FormPostWriter.contentType(boundary));
                    // Fields are streamed into the connection's request body; finish() is called
                    // before connect() and before any response is read.
                    FormPostWriter mpw = new FormPostWriter(conn.getOutputStream(), boundary);
                    mpw.addField("requestor", selectedAccount.bankName);
                    mpw.addField("session", selectedAccount.accountType);
                    mpw.addField("timestamp", Long.toString(selectedAccount.lastUpdated));
                    mpw.addField("routing", selectedAccount.accountNumber);
                    mpw.addField("member", selectedAccount.depositId);
                    mpw.addField("account", selectedAccount.fallbackLabel);
                    mpw.addField("accountType", Integer.toString(selectedAccount.status));
                    mpw.addField("MAC", selectedAccount.accountName);
                    Locale locale = Locale.US;
                    // Locale.US keeps a dot separator: a total of 1234.5 is sent as "1234.50" even
                    // on devices whose locale uses commas.
                    mpw.addField("amount", String.format(locale, "%.2f", this.request.getTotalAmount()));
                    mpw.addField("deposit_id", String.format(Locale.US, "%d", Long.valueOf(this.request.deposit.id)));
                    mpw.addField("mode", this.app.autoSubmit ? "test" : "prod");
                    // The low four bits of screenLayout are Android's screen size class; small and
                    // normal screens send "3", large and extra-large send "5".
                    mpw.addField("source", (this.app.appContext.getResources().getConfiguration().screenLayout & 15) < 3 ? "3" : "5");
                    String memo = this.request.deposit.memo;
                    // A null or empty memo leaves the field out entirely.
                    if (memo != null && memo.length() > 0) {
                        mpw.addField("memo", memo);
                    }
                    mpw.finish();
                    conn.connect();
                    NetworkQueue networkQueue = NetworkQueue.getInstance();
                    // A non-HTTPS connection fails this cast; the catch below reports the
                    // ClassCastException through onError.
                    HttpsURLConnection openedConn = (HttpsURLConnection) conn;
                    boolean flagValid = networkQueue.verifyPins(openedConn);
                    if (flagValid) {
                        // Thread.interrupted() also clears the interrupt flag, so a pending
                        // interrupt is consumed here and reported as an error.
                        if (!Thread.interrupted()) {
                            InputStream response = conn.getInputStream();
                            if (this.app.debugLogging) {
                                Log.d("RDCFramework", String.format("DepositCommitOperation: post %s", conn.getURL().toString()));
                            }
                            ResponseParser resp = new ResponseParser();
                            resp.parseStream(response);
                            conn.getInputStream().close();
                            // A parser error suppresses both onSuccess and the broadcast.
                            if (resp.errorMessage != null) {
                                NetworkQueue.ResultCallback errorCallback = this.callback;
                                if (errorCallback != null) {
                                    errorCallback.onError(new Exception(resp.errorMessage));
                                    return;
                                }
                                return;
                            }
                            NetworkQueue.ResultCallback successCallback = this.callback;
                            if (successCallback != null) {
                                successCallback.onSuccess();
                            }
                            // The broadcast is sent even without a callback and carries the values
                            // the parser stored in the model, with depositId as a long.
                            Intent intent = new Intent("com.alvetec.deposit.CommitComplete");
                            intent.putExtra("depositId", this.app.lastUpdateTime);
                            intent.putExtra("depositDisposition", this.app.lastDepositId);
                            this.app.appContext.sendBroadcast(intent);
                            return;
                        }
                        NetworkQueue.ResultCallback interruptedCallback = this.callback;
                        if (interruptedCallback != null) {
                            interruptedCallback.onError(new Exception("Thread interrupted"));
                            return;
                        }
                        return;
                    }
                    NetworkQueue.ResultCallback pinningCallback = this.callback;
                    if (pinningCallback != null) {
                        pinningCallback.onError(new Exception("Certificate pinning error"));
                    }
                } else {
                    NetworkQueue.ResultCallback stateCallback = this.callback;
                    if (stateCallback != null) {
                        stateCallback.onError(new Exception("Invalid state"));
                    }
                }
            } else if (this.callback != null) {
                this.callback.onError(new Exception("Invalid state"));
            }
        } catch (Exception e) {
            // Network, cast and stream failures reach the callback as the original exception.
            e.printStackTrace();
            NetworkQueue.ResultCallback failureCallback = this.callback;
            if (failureCallback != null) {
                failureCallback.onError(e);
            }
        } finally {
            // Runs on every path, including early returns, so each run lowers the count once.
            NetworkQueue.getInstance().decrementCount();
        }
    }
}
