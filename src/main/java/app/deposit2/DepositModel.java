package app.deposit2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The deposit framework's state under the name its screens and operations use: the AppState
 * singleton (AppState.getInstance creates this class), with the names they read its LiveData by.
 */
public final class DepositModel extends AppState {
    /** The selected account (AppState.selectedMemberLive). */
    public final MutableLiveData<AccountInfo> selectedDepositLive = selectedMemberLive;
    /** The count of deposits held for review (AppState.batchLive). */
    public final MutableLiveData<Integer> accountIndexLive = batchLive;
    /** The deposit accounts (AppState.accountListLive). */
    public final MutableLiveData<ArrayList<AccountInfo>> accountsLiveData = accountListLive;
    /** The settings' enableEndorsementUsabilityWarnings and showDepositLimitAlways. */
    public boolean enableCapture;
    public boolean showDepositLimit;
    public boolean hideDepositLimit;

    public static DepositModel getInstance() {
        return (DepositModel) AppState.getInstance();
    }

    /** Keeps the application context (AppState.setContext). */
    public static void initialize(Context context) {
        setContext(context);
    }
}
