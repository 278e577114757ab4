/*
 * Queries the selected member's registration status and loads the reply into AppState. Its
 * callback is always null, so nothing is reported directly. Results reach the app only through the
 * AppState fields the parser sets and the broadcast XmlResponseHandler sends when a document ends.
 * Before posting, it resets the registration state, lastAccountKey and totalAmount, so values from
 * an earlier reply do not survive a failed or partial one. The active count is raised in the
 * constructor and lowered in run's finally block.
 */
package app.deposit3;

import android.util.Log;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import app.deposit2.AccountInfo;
import app.deposit2.AppState;

public final class RegistrationQueryOperation implements Runnable {

    // Global settings
    public final AppState settings = AppState.getInstance();

    // Local callback
    public final NetworkQueue.ResultCallback callback;

    // Constructor
    public RegistrationQueryOperation() {
        // No constructor takes a callback, so every completion call in run is skipped.
        callback = null;
        NetworkQueue.getInstance().incrementCount();
    }

    public void run() {

        // Result callback
        NetworkQueue.ResultCallback completion = callback;

        try {

            AccountInfo item = settings.selectedMemberLive.getValue();
            // A missing or incomplete member ends the run before AppState is reset.
            if (item == null || !item.isComplete()) {
                if (completion != null) {
                    completion.onError(new Exception("Invalid state"));
                }
                return;
            }

            // Uses the AppState lock that XmlResponseHandler also takes when it writes these
            // fields. State 1 is the same value the parser sets when a UserValidation element
            // starts.
            synchronized (AppState.class) {
                settings.state = 1;
                settings.lastAccountKey = null;
                settings.totalAmount = 0.0;
            }

            String boundary = FormPostWriter.newBoundary();

            URL url = new URL(String.format("%s/%s", settings.selectedMember, settings.getSettingUrl("RDC_SETTING_URL_REGISTRATION_QUERY")));

            URLConnection connection = FormPostWriter.openConnection(url);
            connection.setRequestProperty("Content-Type", FormPostWriter.contentType(boundary));

            OutputStream wr = connection.getOutputStream();
            FormPostWriter request = new FormPostWriter(wr, boundary);

            request.prop("requestor", item.bankName);
            request.prop("session", item.accountType);
            request.prop("timestamp", Long.toString(item.lastUpdated));
            request.prop("routing", item.accountNumber);
            request.prop("member", item.depositId);
            request.prop("account", item.fallbackLabel);
            request.prop("MAC", item.accountName);
            request.prop("membername", item.memberId);
            request.prop("email", item.routingNumber);

            // The profile field is sent only when the member has notes; null leaves it out of the
            // form.
            String profile = item.notes;
            if (profile != null) {
                request.prop("profile", profile);
            }

            // When autoSubmit is true "test" is sent; otherwise "prod" is sent.
            request.prop("mode", settings.autoSubmit ? "test" : "prod");

            request.finish();

            // Connect
            connection.connect();

            // Verify pins
            if (!NetworkQueue.getInstance().verifyPins((HttpsURLConnection) connection)) {
                // After a pin mismatch the reply is not read, so AppState keeps the reset values
                // set above.
                if (completion != null) {
                    completion.onError(new Exception("Certificate pinning error"));
                }
                return;
            }

            if (settings.debugLogging) {
                Log.d("RDCFramework", String.format("RegistrationQueryOperation: post %s", connection.getURL().toString()));
            }

            // Parsing updates state, lastAccountKey, totalAmount and other settings as the
            // matching elements end.
            XmlResponseHandler parser = new XmlResponseHandler();
            parser.parse(connection.getInputStream());
            connection.getInputStream().close();

            //noinspection ConstantConditions
            if (parser.errorMessage != null) {
                if (completion != null) {
                    completion.onError(new Exception(parser.errorMessage));
                }
            }
            else {
                if (completion != null) {
                    completion.onSuccess();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (completion != null) {
                completion.onError(ex);
            }
        }
        finally {
            // Lowers the count on every path, including the early returns.
            NetworkQueue.getInstance().decrementCount();
        }
    }
}
