package app.deposit3;

import org.json.JSONObject;

import java.util.Locale;

import app.deposit2.AccountInfo;

/**
 * Asks the server for a past deposit's report (dep_reviewreport.ashx for one held for review,
 * dep_historyreport.ashx otherwise); the JSON reply gives the URL of its PDF.
 */
public final class DepositStatusRequest implements Runnable {
    public final long depositId;
    public final String status;
    public final NetworkQueue.ItemTag callback;

    public DepositStatusRequest(long depositId, String status, NetworkQueue.ItemTag callback) {
        this.depositId = depositId;
        this.status = status;
        this.callback = callback;
        NetworkQueue.getInstance().incrementCount();
    }

    @Override
    public void run() {
        try {
            AccountInfo info = RdcPost.account();
            String key = "Held for Review".equals(status) ? "RDC_SETTING_URL_REVIEW_REPORT" : "RDC_SETTING_URL_HISTORY_REPORT";
            JSONObject reply = new JSONObject(RdcPost.post(key, info, form -> form.prop("deposit_id", String.format(Locale.US, "%d", depositId))));
            callback.onResponse(reply);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onError(ex);
        } finally {
            NetworkQueue.getInstance().decrementCount();
        }
    }
}
