/*
 * Requests the EUA for the selected member. It posts a multipart form of the member's identifying
 * values, checks certificate pins, and lets XmlResponseHandler read the reply; that handler stores
 * an EUAContents element, Base64 decoded, in AppState.lastAccountKey. Unlike
 * RegistrationAcceptOperation, it calls the callback directly on the worker thread that runs the
 * operation and has no interruption check. The active count is raised in the constructor and
 * lowered in run's finally block.
 */
package app.deposit3;

import android.util.Log;

import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import app.deposit2.AccountInfo;
import app.deposit2.AppState;
import com.alvetec.rdcframework.activities.RegistrationSuccessCallback;

public final class RegistrationGetEUAOperation implements Runnable {

    // Global settings
    public final AppState settings = AppState.getInstance();

    // Local callback
    public final NetworkQueue.ResultCallback callback;

    // Constructor
    public RegistrationGetEUAOperation(RegistrationSuccessCallback callback) {
        // The RegistrationSuccessCallback is used as a NetworkQueue.ResultCallback as it is. Its
        // methods are called on the worker thread and are not posted to the main thread.
        this.callback = callback;
        NetworkQueue.getInstance().incrementCount();
    }

    public void run() {

        try {

            AccountInfo item = settings.selectedMemberLive.getValue();
            if (item == null) {
                if (callback != null) {
                    callback.onError(new Exception("Invalid state"));
                }
                return;
            }

            // Incomplete member data stops the request with the same "Invalid state" error as a
            // missing member.
            if (!item.isComplete()) {
                if (callback != null) {
                    callback.onError(new Exception("Invalid state"));
                }
                return;
            }

            String boundary = FormPostWriter.newBoundary();

            URL url = new URL(String.format("%s/%s", settings.selectedMember, settings.getSettingUrl("RDC_SETTING_URL_GET_EUA")));

            URLConnection connection = FormPostWriter.openConnection(url);
            connection.setRequestProperty("Content-Type", FormPostWriter.contentType(boundary));

            FormPostWriter request = new FormPostWriter(connection.getOutputStream(), boundary);

            request.prop("requestor", item.bankName);
            request.prop("session", item.accountType);
            request.prop("timestamp", Long.toString(item.lastUpdated));
            request.prop("routing", item.accountNumber);
            request.prop("member", item.depositId);
            request.prop("account", item.fallbackLabel);
            // Only these seven identifying values are sent; unlike the accept and query requests,
            // there are no membername, email or mode fields.
            request.prop("MAC", item.accountName);

            request.finish();

            // Connect
            connection.connect();

            // Verify pins
            if (!NetworkQueue.getInstance().verifyPins((HttpsURLConnection) connection)) {
                // After a pin mismatch the reply is not read, so AppState is left untouched by
                // this request.
                if (callback != null) {
                    callback.onError(new Exception("Certificate pinning error"));
                }
                return;
            }

            if (settings.debugLogging) {
                Log.d("RDCFramework", String.format("RegistrationGetEUAOperation: post %s", connection.getURL().toString()));
            }

            XmlResponseHandler parser = new XmlResponseHandler();
            parser.parse(connection.getInputStream());
            connection.getInputStream().close();

            // The parser has already applied the reply to AppState before the callback learns the
            // outcome.
            if (callback != null) {
                //noinspection ConstantConditions
                if (parser.errorMessage != null) {
                    callback.onError(new Exception(parser.errorMessage));
                }
                else {
                    callback.onSuccess();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex);
            }
        }
        finally {
            // Runs on every path, including the early returns.
            NetworkQueue.getInstance().decrementCount();
        }
    }
}
