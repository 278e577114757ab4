/*
 * Process-wide singleton model for the deposit screens. It holds user settings, LiveData for the
 * account list and the selected account, the shared Room database with its three DAOs, and
 * relative endpoint paths keyed by setting name. setContext must run before the first getInstance,
 * because the constructor builds the database from the static context. Database work goes to the
 * disk executor through task classes such as LoadBitmapTask and UpdateDepositItemTask. A change of
 * selected account stores the encrypted account label in preferences and queues a
 * RegistrationQueryOperation on the network executor.
 */
package app.deposit2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.alvetec.rdcframework.model.RDCDatabase;
import com.alvetec.viplibrary.RearEndorsementTest;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import app.deposit3.NetworkQueue;
import app.deposit3.RegistrationQueryOperation;
import executors.AppExecutors;

public class AppState {
    /**
     * Application context, written only by setContext and read by the constructor and
     * setSelectedAccountIndex, so it must be set before getInstance first runs.
     */
    public static Context appContext;
    public static AppState instance;
    public Class<ArrayAdapter<AccountInfo>> adapterClass;
    public boolean autoSubmit;
    public String copUsername;
    public boolean debugLogging;
    public boolean showHints;
    public boolean saveImages;
    public boolean requireConfirm;
    public boolean demoMode;
    /**
     * Workflow state, 1 at start; setSelectedAccountIndex skips the registration query when it is
     * 3 and the account is unchanged.
     */
    public int state;
    public String selectedMember;
    public double currentAmount;
    public final RDCDatabase database;
    public final DepositDao depositDao;
    public final DepositStore imageStore;
    public final DepositDao2 memberStore;
    public final MutableLiveData<Integer> batchLive;
    public final SecretKeyStore preferenceStore;
    public final MutableLiveData<ArrayList<AccountInfo>> accountListLive;
    public final MutableLiveData<Integer> selectedIndexLive;
    public final MutableLiveData<AccountInfo> selectedMemberLive;
    public short maxImageSize;
    public String pendingImageKey;
    public String pendingMemberKey;
    public ArrayList<String> pendingItems;
    public RearEndorsementTest.TestStatus endorsementTest;
    public long lastUpdateTime;
    public String lastDepositId;
    public String lastItemId;
    public final HashMap<String, String> settingUrls;
    public final ArrayList<String> recentMembers;
    public Date lastSelectedDate;
    /** The registration reply's texts (EUA, pending, denied), its deposit limit, the last commit's message, Enable_Memo. */
    public String lastAccountKey;
    public double totalAmount;
    public String lastMemberId;
    public boolean darkMode;
    /** The selected account's index under the name DepositCheck reads it by (selectedIndexLive). */
    public final MutableLiveData<Integer> accountsPickerSelection;
    
    /**
     * Every field gets its default here. The database part needs the static appContext, so if no
     * context is set and no database is built yet, appContext.getApplicationContext() throws
     * NullPointerException.
     */
    public AppState() {
        this.autoSubmit = true;
        this.copUsername = null;
        this.debugLogging = false;
        this.showHints = true;
        this.saveImages = true;
        this.requireConfirm = false;
        this.demoMode = false;
        this.state = 1;
        this.selectedMember = null;
        this.currentAmount = 0.0;
        final Context appContext = AppState.appContext;
        // Double-checked locking: the outer test avoids the lock once the database exists, and the
        // inner test stops two threads that both saw null from building two databases.
        if (RDCDatabase.instance == null) {
            synchronized (RDCDatabase.class) {
                if (RDCDatabase.instance == null) {
                    final RoomDatabase.Builder<RDCDatabase> builder = Room.databaseBuilder(appContext.getApplicationContext(), RDCDatabase.class, "RDC");
                    // When the stored schema version has no migration path, Room drops and
                    // recreates the tables instead of failing to open, so the on-device data is
                    // lost.
                    builder.fallbackToDestructiveMigration();
                    RDCDatabase.instance = (RDCDatabase) builder.build();
                }
            }
        }
        this.database = RDCDatabase.instance;
        this.depositDao = this.database.depositDao();
        this.imageStore = this.database.depositHistoryDao();
        this.memberStore = this.database.depositItemDao();
        (this.batchLive = new MutableLiveData<Integer>()).setValue(0);
        this.preferenceStore = new SecretKeyStore(AppState.appContext);
        (this.accountListLive = new MutableLiveData<ArrayList<AccountInfo>>()).setValue(new ArrayList<AccountInfo>());
        // -1 means no account is selected. Because of that, the first setSelectedAccountIndex(0)
        // sees a different value and proceeds, and the Integer compared there starts non-null.
        this.selectedIndexLive = new MutableLiveData<Integer>(-1);
        this.selectedMemberLive = new MutableLiveData<AccountInfo>();
        this.accountsPickerSelection = this.selectedIndexLive;
        this.maxImageSize = 100;
        this.pendingImageKey = null;
        this.pendingMemberKey = null;
        this.pendingItems = new ArrayList<String>();
        this.endorsementTest = RearEndorsementTest.TestStatus.VIP_ENDORSEMENT_TEST_NOT_TESTED;
        this.lastUpdateTime = 0L;
        this.lastDepositId = null;
        this.lastItemId = null;
        (this.settingUrls = new HashMap<String, String>()).put("RDC_SETTING_URL_REGISTRATION_QUERY", "rdc/api/v2/dep_regquery.ashx");
        this.settingUrls.put("RDC_SETTING_URL_GET_EUA", "rdc/api/v2/dep_reggeteua.ashx");
        this.settingUrls.put("RDC_SETTING_URL_REGISTRATION_ACCEPT", "rdc/api/v2/dep_regaccept.ashx");
        this.settingUrls.put("RDC_SETTING_URL_DEPOSIT_INIT", "rdc/api/v2/dep_init.ashx");
        this.settingUrls.put("RDC_SETTING_URL_DEPOSIT_ITEM_UPDATE", "rdc/api/v2/dep_item_update.ashx");
        this.settingUrls.put("RDC_SETTING_URL_DEPOSIT_ITEM_DELETE", "rdc/api/v2/dep_item_delete.ashx");
        this.settingUrls.put("RDC_SETTING_URL_DEPOSIT_DELETE", "rdc/api/v2/dep_submitqueuedelete.ashx");
        this.settingUrls.put("RDC_SETTING_URL_DEPOSIT_COMMIT", "rdc/api/v2/dep_commit.ashx");
        this.settingUrls.put("RDC_SETTING_URL_HISTORY_QUERY", "rdc/api/v2/dep_historyaudit.ashx");
        this.settingUrls.put("RDC_SETTING_URL_REVIEW_REPORT", "rdc/api/v2/dep_reviewreport.ashx");
        this.settingUrls.put("RDC_SETTING_URL_REVIEW_DELETE", "rdc/api/v2/dep_reviewdelete.ashx");
        this.settingUrls.put("RDC_SETTING_URL_HISTORY_REPORT", "rdc/api/v2/dep_historyreport.ashx");
        this.recentMembers = new ArrayList<String>();
        this.lastSelectedDate = null;
    }
    
    /**
     * Compares the item's amount with its base amount. Equal amounts drop the CARUsability entry.
     * Otherwise the entry is added only when both amounts are positive and frontErrors does not
     * already hold it, so repeated calls add it once. Example: baseAmount 50.00 and amount 45.00
     * add it, setting the amount back to 50.00 removes it, and baseAmount 0.0 leaves the list
     * unchanged. The comparison is exact double equality.
     */
    public static void updateCarUsability(final DepositItem depositItem) {
        if (depositItem.amount == depositItem.baseAmount) {
            depositItem.frontErrors.remove("CARUsability");
        }
        else if (depositItem.baseAmount > 0.0 && depositItem.amount > 0.0 && !depositItem.frontErrors.contains("CARUsability")) {
            depositItem.addMessage("CARUsability");
        }
    }
    
    /**
     * Deletes the member's deposit rows on the disk executor, while the last-update markers are
     * cleared right away on the calling thread, so the markers can be reset before the delete has
     * run. Exceptions from getInstance or from queuing are printed; one thrown inside the queued
     * Runnable is not caught here.
     */
    public static void deleteDeposit(final DepositCheck depositList) {
        try {
            final AppState instance = getInstance();
            AppExecutors.getInstance().diskIO.execute(new Runnable() {
                @Override
                public final void run() {
                    if (instance.debugLogging) {
                        Log.d("RDCFramework", String.format("DepositModel: deleteDeposit %s", depositList.deposit.memberId));
                    }
                    instance.depositDao.deleteByMember(depositList.deposit.memberId);
                }
            });
            synchronized (AppState.class) {
                instance.lastUpdateTime = 0L;
                instance.lastDepositId = null;
                instance.lastItemId = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Stores the application context rather than the caller's, so the static field does not keep
     * an activity alive.
     */
    public static void setContext(final Context appContext) {
        synchronized (AppState.class) {
            AppState.appContext = appContext.getApplicationContext();
        }
    }
    
    /**
     * Lazy creation under the same class lock as setContext. The object built is a DepositModel,
     * which therefore extends AppState, and every later caller gets that same object.
     */
    public static AppState getInstance() {
        synchronized (AppState.class) {
            if (AppState.instance == null) {
                AppState.instance = new DepositModel();
            }
            return AppState.instance;
        }
    }
    
    /**
     * Queues the image read and decode on the disk executor. n picks the image kind and n2 the
     * maximum decoded width, and the callback receives the bitmap on the main thread.
     */
    public final void loadImage(final DepositItem depositItem, final int n, final int n2, final DepositItem.BitmapLoadCallback bitmapLoadCallback) {
        AppExecutors.getInstance().diskIO.execute(new LoadBitmapTask(this, n, depositItem, n2, bitmapLoadCallback));
    }
    
    /**
     * Synchronous form of the read in LoadBitmapTask, running the DAO query on the calling thread.
     * Kind 1 is the colour back image, 2 the back image, 3 the colour front image and 4 the front
     * image; any other nonzero kind returns null.
     */
    public final byte[] readImageBytes(final DepositItem depositItem, final int n) {
        // Image kinds start at 1; 0 is not a valid kind.
        if (n == 0) {
            throw new NullPointerException();
        }
        switch (n - 1) {
            default: {
                return null;
            }
            case 0: {
                return this.imageStore.getBackImageColor(depositItem.itemId, depositItem.member);
            }
            case 1: {
                return this.imageStore.getBackImage(depositItem.itemId, depositItem.member);
            }
            case 2: {
                return this.imageStore.getFrontImageColor(depositItem.itemId, depositItem.member);
            }
            case 3: {
                return this.imageStore.getFrontImage(depositItem.itemId, depositItem.member);
            }
        }
    }
    
    /**
     * Returns null for a setting name not put in the constructor.
     */
    public final String getSettingUrl(final String s) {
        return this.settingUrls.get(s);
    }
    
    /**
     * Changes the selected account and follows through. It stores the account's encrypted label in
     * preferences and, unless this is the same deposit with compatible notes while state is 3,
     * cancels any queued registration query and runs a new one. An index outside the list, such as
     * -1 or the list size, clears the selected account and touches neither preferences nor the
     * network.
     */
    public final void setSelectedAccountIndex(final int n) {
        if (this.debugLogging) {
            Log.d("RDCFramework", String.format("DepositModel: setSelectedAccountIndex %d->%d", this.selectedIndexLive.getValue(), n));
        }
        // Re-selecting the current index does nothing, so observers see no repeated change and no
        // second query is sent.
        if (n == this.selectedIndexLive.getValue()) {
            return;
        }
        // Captured before the index changes, so it can be compared with the new account below.
        final AccountInfo d = this.selectedMemberLive.getValue();
        this.selectedIndexLive.setValue(n);
        String encrypted = null;
        if (n >= 0 && n < this.accountListLive.getValue().size()) {
            final AccountInfo accountInfo = this.accountListLive.getValue().get(n);
            this.selectedMemberLive.setValue(accountInfo);
            final SecretKeyStore keyStore = this.preferenceStore;
            final String lastAccount = accountInfo.fallbackLabel;
            getInstance();
            final SharedPreferences.Editor editor = AppState.appContext.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE).edit();
            // The last account is stored AES-encrypted as "<iv>]<ciphertext>", both Base64.
            synchronized (SecretKeyStore.class) {
                if (keyStore.secretKey != null && lastAccount != null) {
                    try {
                        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        // The IV is one cipher block of fresh random bytes, 16 for AES. The same
                        // label therefore encrypts differently on each write, and the IV has to be
                        // stored with the ciphertext for decryption.
                        final byte[] iv = new byte[cipher.getBlockSize()];
                        new SecureRandom().nextBytes(iv);
                        cipher.init(Cipher.ENCRYPT_MODE, keyStore.secretKey, new IvParameterSpec(iv));
                        final byte[] cipherText = cipher.doFinal(lastAccount.getBytes(StandardCharsets.UTF_8));
                        encrypted = String.format("%s%s%s", Base64.encodeToString(iv, Base64.NO_WRAP), "]", Base64.encodeToString(cipherText, Base64.NO_WRAP));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // encrypted is null when there is no key, no label or an encryption error. putString
            // with null removes the stored value rather than keeping the old account.
            editor.putString("settings.deposit.lastAccount", encrypted);
            editor.apply();
            // The query is skipped only when the depositId is the same, the notes are equal or
            // missing on either side, and state is 3. Example: the same depositId with notes "A"
            // and then "B" sends a new query.
            if (d != null && d.depositId.equals(accountInfo.depositId)) {
                if ((d.notes == null || accountInfo.notes == null || d.notes.equals(accountInfo.notes)) && this.state == 3) {
                    return;
                }
            }
            if (this.debugLogging) {
                Log.d("RDCFramework", String.format("DepositModel: setSelectedAccountIndex member=%s sendRegistrationQuery", accountInfo.depositId));
            }
            final NetworkQueue queue = NetworkQueue.getInstance();
            final boolean queueDebugLogging = queue.model.debugLogging;
            // Drops any still-queued registration query, so only the newest selection is queried.
            queue.removeQueued(RegistrationQueryOperation.class);
            queue.executors.networkIO.execute(new RegistrationQueryOperation());
        }
        else {
            this.selectedMemberLive.setValue(null);
        }
    }
    
    /**
     * Persists the item on the disk executor; n is passed to UpdateDepositItemTask unchanged.
     */
    public final void updateDepositItem(final DepositItem depositItem, final int n) {
        final AppState instance = getInstance();
        AppExecutors.getInstance().diskIO.execute(new UpdateDepositItemTask(this, n, depositItem, instance));
    }
    
    /**
     * Applies a new amount through a copy of the item. The copy gets the new amount, has its
     * CARUsability entry re-evaluated, is saved with kind 3 and is submitted to the network queue
     * with the same 3. The caller's object keeps its old amount field, and an unchanged amount
     * does nothing.
     */
    public final void updateDepositItemAmount(final DepositCheck depositCheck, final DepositItem depositItem, final double amount) {
        if (this.debugLogging) {
            Log.d("RDCFramework", String.format("DepositModel: updateDepositItemAmount %.2f --> %.2f", depositItem.amount, amount));
        }
        getInstance();
        if (depositItem.amount == amount) {
            return;
        }
        final DepositItem depositItem2 = new DepositItem(depositItem.member, depositItem.itemId, depositItem.amount, depositItem.baseAmount, depositItem.frontHash, depositItem.widthFront, depositItem.heightFront, depositItem.backHash, depositItem.widthBack, depositItem.heightBack, depositItem.frontErrors, depositItem.backErrors);
        depositItem2.amount = amount;
        updateCarUsability(depositItem2);
        this.updateDepositItem(depositItem2, 3);
        NetworkQueue.getInstance().submit(depositCheck, depositItem2, 3);
    }
    
    /**
     * Completion hook, called by DeleteDepositItemTask after its delete.
     */
    public interface Callback
    {
        void onComplete();
    }
}
