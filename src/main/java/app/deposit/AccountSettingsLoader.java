/*
 * Parses a JSON payload into the shared DepositModel singleton. loadDepositAccounts builds one
 * AccountInfo per "depositAccounts" entry, publishes the list through accountListLive and then
 * settles a selected index. applySettings copies optional flags and values onto model fields. Both
 * methods bind the context before calling getInstance, and both print and swallow exceptions, so
 * model changes made before a failure stay in place.
 */
package app.deposit;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.deposit2.AccountInfo;
import app.deposit2.DepositModel;

public final class AccountSettingsLoader {
    public static void loadDepositAccounts(Context context, JSONObject jsonObject) {
        DepositModel.setContext(context);
        DepositModel repository = DepositModel.getInstance();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("depositAccounts");
            ArrayList<AccountInfo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AccountInfo accountInfo = new AccountInfo();
                JSONObject jsonAccount = jsonArray.getJSONObject(i);
                accountInfo.memberId = jsonAccount.has("userName") ? jsonAccount.getString("userName") : null;
                accountInfo.routingNumber = jsonAccount.has("userEmail") ? jsonAccount.getString("userEmail") : null;
                accountInfo.bankName = jsonAccount.has("requestor") ? jsonAccount.getString("requestor") : null;
                accountInfo.accountNumber = jsonAccount.has("routing") ? jsonAccount.getString("routing") : null;
                // "member", "account" and "accountType" are read without a has() check, so an
                // entry missing any of them throws and aborts the whole load.
                accountInfo.depositId = jsonAccount.getString("member");
                accountInfo.fallbackLabel = jsonAccount.getString("account");
                accountInfo.status = jsonAccount.getInt("accountType");
                accountInfo.nickname = jsonAccount.has("accountTitle") ? jsonAccount.getString("accountTitle") : null;
                // An absent timestamp is stored as 0L rather than null.
                accountInfo.lastUpdated = jsonAccount.has("timestamp") ? jsonAccount.getLong("timestamp") : 0L;
                accountInfo.accountType = jsonAccount.has("session") ? jsonAccount.getString("session") : null;
                accountInfo.accountName = jsonAccount.has("MAC") ? jsonAccount.getString("MAC") : null;
                accountInfo.notes = jsonAccount.has("profile") ? jsonAccount.getString("profile") : null;
                list.add(accountInfo);
            }
            // Cleared only once every entry has parsed: an entry lacking a required key leaves the
            // existing list in place.
            repository.accountListLive.getValue().clear();
            MutableLiveData<ArrayList<AccountInfo>> liveData = repository.accountListLive;
            try {
                // LiveData.setValue must be called on the main thread, so this method must be too.
                liveData.setValue(list);
                if (jsonObject.has("selectedAccount")) {
                    // Any value other than -1 is passed to setSelectedAccountIndex unchanged, with
                    // no range check here.
                    int selectedIndex = jsonObject.getInt("selectedAccount");
                    // -1 selects the account whose number matches the stored one
                    if (selectedIndex == -1) {
                        // With labels ["A","B","C"] and stored "B", the loop below yields 1; a
                        // null or unmatched stored label leaves selectedIndex at -1.
                        String fallbackLabel = repository.preferenceStore.decryptLastAccount();
                        if (fallbackLabel != null) {
                            int index = 0;
                            Iterator<AccountInfo> it = liveData.getValue().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (fallbackLabel.equals(it.next().fallbackLabel)) {
                                    selectedIndex = index;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                    repository.setSelectedAccountIndex(selectedIndex);
                }
                // Falls back to the first account when the selection is still negative, such as -1
                // from an unmatched label, or a negative earlier selection when "selectedAccount"
                // is absent.
                if (repository.selectedIndexLive.getValue().intValue() < 0 && liveData.getValue().size() > 0) {
                    repository.setSelectedAccountIndex(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Every key is optional and applied in order; a value of the wrong type throws, skipping later
     * keys but keeping earlier assignments.
     */
    public static void applySettings(Context context, JSONObject jsonObject) {
        DepositModel.setContext(context);
        DepositModel repository = DepositModel.getInstance();
        try {
            if (jsonObject.has("title")) {
                jsonObject.getString("title");
            }
            if (jsonObject.has("testMode")) {
                repository.autoSubmit = jsonObject.getBoolean("testMode");
            }
            if (jsonObject.has("serverURL")) {
                repository.selectedMember = jsonObject.getString("serverURL");
            }
            if (jsonObject.has("debugMode")) {
                repository.debugLogging = jsonObject.getBoolean("debugMode");
            }
            if (jsonObject.has("enableEndorsementUsabilityWarnings")) {
                repository.enableCapture = jsonObject.getBoolean("enableEndorsementUsabilityWarnings");
            }
            if (jsonObject.has("showDepositLimitAlways")) {
                repository.showDepositLimit = jsonObject.getBoolean("showDepositLimitAlways");
            }
            if (jsonObject.has("certificatePins")) {
                // Entries are appended without clearing recentMembers, so repeated calls add the
                // same pins again.
                JSONArray pinsArray = jsonObject.getJSONArray("certificatePins");
                for (int i = 0; i < pinsArray.length(); i++) {
                    repository.recentMembers.add(pinsArray.getString(i));
                }
            }
            if (jsonObject.has("certificatePinExpiry")) {
                Object expiryObj = jsonObject.get("certificatePinExpiry");
                // The cast succeeds only when the JSONObject holds a Date object itself; any other
                // value throws ClassCastException into the catch below.
                repository.lastSelectedDate = (Date) expiryObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
