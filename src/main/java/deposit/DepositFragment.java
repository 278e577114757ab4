/*
 * Shows the remote deposit screen as a RecyclerView with a fixed set of rows, and keeps it in step
 * with the view model's deposit, deposit items and the registration state held in the DepositModel
 * singleton. onCreate must run first: it sets activity, depositState, adapter and the LiveData
 * observers that every later callback relies on. onCreateView then registers the registration
 * broadcast receiver and wires the list, and onDestroyView unregisters it. Camera capture goes
 * through a permission check and an orientation lock in showCamera, and the lock is undone when
 * the camera result returns. While resumed, an optional Timer drives ShakeTask, which posts
 * ShakeRunnable to the main thread to animate the next view the user should act on. Static fields
 * termsShown and autoMode are shared by all instances.
 */
package deposit;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.cylavel.ofxclmobile.catholicfcu.R;
import com.alvetec.rdcframework.activities.CameraActivity;
import com.alvetec.rdcframework.activities.DepositHistoryActivity;
import com.alvetec.rdcframework.activities.RegistrationActivity;
import com.alvetec.rdcframework.views.ImeHelper;

import events.Analytics;
import enums.ChoiceUtils;
import executors.AppExecutors;
import mapping.ItemsHeaderFunction;
import app.deposit2.AccountInfo;
import app.deposit2.CodeNames;
import app.deposit2.DepositCheck;
import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import app.deposit2.InsertDepositTask;
import app.deposit3.NetworkQueue;
import ui.Settings;
import text.StatusFormatter;
import app.camera.AccountHolder;
import app.camera.ActionsHolder;
import app.camera.AppConfig;
import app.camera.DepositPager;
import app.camera.DepositViewHolder;
import app.camera.FooterHolder;
import app.camera.HeaderHolder;
import app.camera.IconUtils;
import util.ViewInflater;
import viewmodel.DepositViewModel;
import viewmodel.ItemsSourceObserver;
import viewmodel.SelectedIndexSourceObserver;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Fields are public because the helper classes read them directly; ShakeRunnable, for example,
 * reads depositItemPager, deposit, viewModel and actionsHolder.
 */
public class DepositFragment
    extends Fragment implements DepositScreen
{
/*=================================================================================================
    M e m b e r   V a r i a b l e s
=================================================================================================*/
    public static boolean termsShown;

    public AppConfig uiConfig;
    public AppCompatActivity activity;
    public DepositViewModel viewModel;
    public RecyclerView recyclerView;
    public DepositAdapter adapter;
    /**
     * Latest value emitted by viewModel.getDeposit(), possibly null; also what ShakeRunnable
     * checks before choosing a view to animate.
     */
    public DepositCheck deposit;
    /**
     * Snapshot of the previous item list, compared with each new emission to spot a switched
     * deposit, an added item or a changed back image.
     */
    public List<DepositItem> depositItems;
    public DepositModel depositState;
    public Settings popupWindow;
    public FrameLayout rootLayout;
    /**
     * Set only when the adapter creates row type 3, so it stays null until the pager row has been
     * laid out at least once.
     */
    public DepositViewHolder depositItemPager;
    /**
     * Set only when the adapter creates row type 6; code that shows tooltips or animates the
     * submit view checks it for null first.
     */
    public ActionsHolder actionsHolder;
    /**
     * Holds the autoMode value from the last camera launch that actually started; the front-camera
     * permission result reads it back, because requestPermissions carries no extra data.
     */
    public static boolean autoMode;
    /**
     * Exists only between onResume and onPause, and only when shake hints are enabled.
     */
    public Timer refreshTimer;
    /**
     * Runs after a registration query completes: it rebuilds the menu and every row, because both
     * depend on depositState.state, and opens registration when the state is 5.
     */
    public final BroadcastReceiver regQueryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(depositState.debugLogging)
                Log.d("RDCFramework", String.format("DepositFragment: mBroadcastReceiverDepositRegQuery regStatus %s", CodeNames.getStatusName(depositState.state)));
            //skip if not ready, it will be repeated in onResume
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                public void run() {
                    activity.invalidateOptionsMenu();
                    adapter.notifyDataSetChanged();
                    // Same check-and-set as in onResume; the lock keeps the two paths from both
                    // seeing termsShown false. isResumed is needed here because the broadcast can
                    // arrive while the fragment is paused.
                    synchronized (DepositFragment.class) {
                        if (isResumed() && depositState.state == 5 && !termsShown) {
                            termsShown = true;
                            openRegistration();
                        }
                    }
                }
            });
        }
    };
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                public void onActivityResult(ActivityResult result) {
                    // give the activity its declared orientation back once the camera is closed
                    rootLayout.postDelayed(new OrientationResetRunnable(DepositFragment.this), 3000);
                }
            });
    /**
     * Rebinds every row whenever the launched activity returns, whatever its result code.
     */
    public final ActivityResultLauncher<Intent> refreshLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                public void onActivityResult(ActivityResult result) {
                    adapter.notifyDataSetChanged();
                }
            });
    /*=================================================================================================
        l i f e   c y c l e    m e t h o d s
    =================================================================================================*/
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        // The context is given to DepositModel before getInstance, so the singleton is handed the
        // activity first.
        DepositModel.setContext(activity);
        depositState = DepositModel.getInstance();
        uiConfig = AppConfig.Holder.INSTANCE;
        adapter = new DepositAdapter();
        viewModel = new ViewModelProvider(this).get(DepositViewModel.class);
        // Bound to the fragment's lifecycle rather than the view's, so it keeps delivering across
        // view recreation while the fragment lives.
        viewModel.getDeposit().observe(this, new Observer<DepositCheck>() {
            public void onChanged(DepositCheck depositCheck) {
                if(depositState.debugLogging) {
                   Log.d("RDCFramework", String.format("DepositFragment: model.deposit.observe onChanged deposit=%s member=%s depositId=%d items=%d",
                           depositCheck == null ? "NULL" : depositCheck.toString(),
                           depositCheck == null ? "" : depositCheck.deposit.member,
                           depositCheck == null ? 0L : depositCheck.deposit.id,
                           depositCheck == null ? 0 : depositCheck.items.size()));
                }
                AccountInfo selectedAccount = depositState.selectedDepositLive.getValue();
                // A deposit with id 0 clears the static DepositCheck.enabled flag, and that forces
                // the full list refresh further down.
                if(depositCheck != null && depositCheck.getDepositId() == 0)
                    DepositCheck.enabled = false;
                // An account is selected but no deposit exists yet: InsertDepositTask runs on the
                // disk IO executor, and the selected item is reset to the first one. postValue is
                // used, so the reset reaches observers asynchronously.
                if(selectedAccount != null &&
                        depositCheck == null) {
                    AccountInfo account = depositState.selectedDepositLive.getValue();
                    if(account != null)
                        AppExecutors.getInstance().diskIO.execute(new InsertDepositTask(depositState, account));
                    if(viewModel.getSelectedItemIndex().getValue() != 0)
                        viewModel.selectedIndex.postValue(0);
                }
                deposit = depositCheck;
                activity.invalidateOptionsMenu();
                // swap the adapter's deposit, refreshing the list only when it really changed
                if(depositState.debugLogging) {
                    Log.d("RDCFramework", String.format("DepositFragment: adapter.swapDeposit %s, deposit.member %s",
                            depositCheck == null ? "null" : "not null",
                            depositCheck == null ? "null" : (depositCheck.deposit == null ? "deposit null" : depositCheck.deposit.member)));
                }
                // Ids are compared so that an emission for the same deposit does not rebind all
                // rows. Example: previous id 42, new id 42, enabled true, so no refresh; a null
                // deposit, a disabled flag or a change from 42 to 43 each refresh.
                long previousId = adapter.deposit != null ? adapter.deposit.deposit.id : 0L;
                long currentId = depositCheck != null ? depositCheck.deposit.id : 0L;
                adapter.deposit = depositCheck;
                if(depositCheck == null || !DepositCheck.enabled || previousId != currentId)
                    adapter.notifyDataSetChanged();
                // Position 6 is the ActionsHolder row in the 8-row layout (see DepositAdapter.getItemViewType).
                if(deposit != null && deposit.isReadyToSubmit()) {
                    LinearLayoutManager mgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if(mgr != null) {
                        int index = mgr.findLastCompletelyVisibleItemPosition();
                        // bring the deposit actions row into view
                        if (index <= 6)
                            recyclerView.smoothScrollToPosition(6);
                    }
                }
            }
        });
        // Compares each new list with the stored snapshot to decide whether to open the camera for
        // a new item, show the add-item tooltip or show the image tooltip.
        viewModel.getDepositItems().observe(this, new Observer<List<DepositItem>>() {
            @Override
            public void onChanged(List<DepositItem> depositItems3)
            {
                if(depositState.debugLogging) {
                    Log.d("RDCFramework", String.format("DepositFragment: mViewModel.getDepositItems().observe onChanged #items %d -> %d",
                            depositItems == null ? 0 : depositItems.size(),
                            depositItems3 == null ? 0 : depositItems3.size()));
                }

                if (depositItems3 != null) {
                    // A different first item id means the list now belongs to another deposit, so
                    // only the snapshot is replaced and none of the prompts below run.
                    if (depositItems != null && depositItems.size() > 0 &&
                            depositItems3.size() > 0 &&
                            !depositItems.get(0).id.equals(depositItems3.get(0).id)) {
                        depositItems = depositItems3;
                        return;
                    }

                    // new deposit item added
                    if(depositItems3.size() > 1 && depositItems != null &&
                            depositItems3.size() > depositItems.size()) {
                        viewModel.selectItem(depositItems3.size() - 1);
                        showCamera(true, true);
                    }
                    // One item before and after, neither flagged, both images present, and a
                    // different back image hash: the back image was just retaken, so the add-item
                    // tooltip may be offered.
                    if(depositItems != null && depositItems3.size() == 1 && depositItems.size() == 1) {
                        DepositItem item = depositItems3.get(0);
                        DepositItem item2 = depositItems.get(0);
                        if (!item.isFlagged() &&
                                item.hasFrontImage() &&
                                item.hasBackImage() &&
                                !item.backHash.equals(item2.backHash)) {
                            // Mode 0 is MODE_PRIVATE; the preference defaults to true, and
                            // Settings.tooltipOpen stops a second tooltip from stacking on an open
                            // one.
                            if (activity.getSharedPreferences("RDCSettings", 0).getBoolean("settings.deposit.showAddItemTooltip", true) &&
                                    actionsHolder!= null &&
                                    actionsHolder.addItemView != null &&
                                    !((Settings.tooltipOpen))) {
                                // Scrolls to the actions row first, then shows the tooltip 700 ms
                                // later, anchored on its add-item view.
                                recyclerView.smoothScrollToPosition(6);
                                actionsHolder.addItemView.postDelayed(new AddItemTooltipRunnable(DepositFragment.this), 700);
                            }
                        }
                    }
                    if(depositItemPager == null)
                        ;
                    else {
                        // The selected index is checked against the new list size, because the
                        // selection can point past the end after items change.
                        int index = viewModel.getSelectedItemIndex().getValue();
                        if(index < depositItems3.size()) {
                            DepositItem depositItem = depositItems3.get(index);
                            // Only an item that already has a back image and is flagged or needs
                            // attention gets the image tooltip, posted on the current image
                            // container.
                            if(depositItem != null && depositItem.hasBackImage() && (depositItem.isFlagged() || depositItem.needsAttention())) {
                                if(depositItemPager!= null && !(Settings.tooltipOpen)) {
                                    ImeHelper imeHelper = depositItemPager.getCurrentImageView();
                                    if(imeHelper != null)
                                        imeHelper.container.postDelayed(new ImageTooltipRunnable(DepositFragment.this), 700);
                                }
                            }
                        }
                    }
                    // The snapshot is replaced only after all comparisons, so each comparison
                    // above sees the previous list.
                    depositItems = depositItems3;
                }
            }
        });
        // accountIndexLive also supplies the badge number in onCreateOptionsMenu, so every change
        // rebuilds the menu.
        depositState.accountIndexLive.observe(this, new Observer<Integer>() {
            public void onChanged(Integer integer) {
                if(depositState.debugLogging) {
                   Log.d("RDCFramework", String.format("DepositFragment: mModel.heldForReviewDepositCount.observe onChanged -> %d", integer));
                }
                activity.invalidateOptionsMenu();
            }
        });
    }

    @SuppressLint("AlwaysShowAction")
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater2) {
        MenuItem menuItem;
        View actionView;
        TextView textView;
        // Badge count, read from accountIndexLive and unboxed.
        int i = 0;
        int order = 1;
        if (depositState.state == 3) {
            menuItem = menu.findItem(1101);
            i = depositState.accountIndexLive.getValue();
            // The history item is styled and wired only when first added; on later invalidations
            // only the bubble text and visibility change.
            if (menuItem == null) {
                menuItem = menu.add(0, 1101, 1, "Deposit Review");
                // 1 is SHOW_AS_ACTION_IF_ROOM.
                menuItem.setShowAsAction(1);
                menuItem.setActionView(R.layout.rdc_layout_actionbar_badge);
                actionView = menuItem.getActionView();
                ImageView imageView = actionView.findViewById(R.id.buttonAction);
                if (uiConfig.isIconTintEnabled()) {
                    Drawable drawable = IconUtils.tint(activity, R.drawable.rdc_folder, uiConfig.getIconColor(activity));
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageResource(R.drawable.rdc_folder);
                }
                imageView.setContentDescription(getResources().getString(R.string.rdc_deposit_history));
                textView = actionView.findViewById(R.id.bubble);
                // Locale.US keeps the count in ASCII digits whatever the device locale.
                textView.setText(String.format(Locale.US, "%d", i));
                int textColorRes = uiConfig.badgeTextColorRes;
                // A resource id of 0 means no color resource is configured, so the raw color int
                // is used; the badge background below works the same way.
                textView.setTextColor(textColorRes == 0 ? uiConfig.badgeTextColor : ContextCompat.getColor(activity, textColorRes));
                ShapeDrawable shape = new ShapeDrawable(new OvalShape());
                int badgeColorRes = uiConfig.badgeColorRes;
                shape.getPaint().setColor(badgeColorRes == 0 ? uiConfig.badgeColor : ContextCompat.getColor(activity, badgeColorRes));
                textView.setBackground(shape);
                // A zero count hides the bubble but keeps its space, so the
                // icon does not shift.
                if (i == 0) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                // Clicks on a custom action view do not reach onOptionsItemSelected, so this
                // listener repeats the history launch done there for id 1101.
                actionView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Analytics.log(Analytics.AnalyticsEvent.viewHistory);
                        Intent intent = new Intent(activity, DepositHistoryActivity.class);
                        startActivity(intent);
                    }
                });
                // the terms item goes after the newly added history item
                order = 2;
            } else {
                actionView = menuItem.getActionView();
                textView = actionView.findViewById(R.id.bubble);
                textView.setText(String.format(Locale.US, "%d", i));
                if (i == 0) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            menu.removeItem(1101);
        }
        if (depositState.state == 3) {
            menuItem = menu.findItem(1102);
            if (menuItem == null) {
                menuItem = menu.add(0, 1102, order, getResources().getString(R.string.rdc_deposit_tc));
                menuItem.setIcon(R.drawable.rdc_info);
                // 0 is SHOW_AS_ACTION_NEVER, so terms always sits in the overflow menu.
                menuItem.setShowAsAction(0);
            }
        }
    }


    /**
     * Registering the receiver here pairs it with the unregister in onDestroyView, so it is active
     * only while a view exists. It uses activity and adapter, which onCreate has already set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.rdc_fragment_deposit, parent, false);

        IntentFilter intentFilter = new IntentFilter("com.alvetec.deposit.RegQueryComplete");
        activity.registerReceiver(regQueryReceiver, intentFilter);

        recyclerView = rootLayout.findViewById(R.id.listDeposit);
        LinearLayoutManager mgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setAdapter(adapter);
        // Without this flag onCreateOptionsMenu is never called for the fragment.
        this.setHasOptionsMenu(true);
        return rootLayout;
    }

    public void onDestroy() {
        // The popup may outlive the view, so it is dismissed when the fragment itself is
        // destroyed.
        if(popupWindow != null)
            popupWindow.dismiss();
        super.onDestroy();
    }

    public void onDestroyView() {
        activity.unregisterReceiver(regQueryReceiver);
        super.onDestroyView();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // These ids match the items created in onCreateOptionsMenu.
        switch (item.getItemId()) {
            case 1101:
                Analytics.log(Analytics.AnalyticsEvent.viewHistory);
                Intent intent = new Intent(activity, DepositHistoryActivity.class);
                startActivity(intent);
                return true;
            case 1102:
                openRegistration();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void onPause() {
        // A cancelled Timer cannot schedule again, so the field is cleared and onResume creates a
        // fresh one.
        if (refreshTimer != null)
            refreshTimer.cancel();
        refreshTimer = null;
        super.onPause();
    }

    /**
     * Request code 100 is a front capture and 101 a back capture, as chosen in showCamera; only
     * one permission is requested, so a single granted result is required.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // autoMode is not passed through the permission request, so the stored static
                // value is used.
                showCamera(true, autoMode);
            }
        } else if (requestCode == 101) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCamera(false, false);
            }
        }
    }

    public void onResume() {
        if (uiConfig.shakeHintsEnabled) {
            refreshTimer = new Timer();
            // Schedule the TimerTask to run every 10 seconds
            refreshTimer.scheduleAtFixedRate(new ShakeTask(this), 0, 10000);
        }
        //open "terms and conditions" once when the registration state calls for it
        synchronized (DepositFragment.class) {
            // No isResumed check is needed because this runs during resume itself.
            if (depositState.state == 5 &&
                    !termsShown) {
                termsShown = true;
                openRegistration();
            }
        }
        super.onResume();
    }

/*================================================================================================
*   A c t i v i t y   l i f e   c y c l e   m e t h o d s
* ================================================================================================*/
    public void onStart() {
        super.onStart();
        // Warns on every start of a device without a camera; -2 is LENGTH_INDEFINITE, so the bar
        // stays until dismissed.
        boolean hasCamera = this.activity.getPackageManager().hasSystemFeature("android.hardware.camera");
        if(!hasCamera) {
            Snackbar snackbar = Snackbar.make(this.rootLayout, this.activity.getResources().getString(R.string.rdc_no_camera), -2);
            snackbar.show();
        }
        return;
    }

    /**
     * Both the automatic and the menu paths end here; with no selected account, or an incomplete
     * one, only a toast is shown.
     */
    public final void openRegistration() {
        AccountInfo accountInfo = depositState.selectedDepositLive.getValue();
        if (accountInfo == null || !accountInfo.isComplete()) {
            Toast.makeText(activity, getResources().getString(R.string.rdc_notloggedin), Toast.LENGTH_LONG).show();
            return;
        }
        Analytics.log(Analytics.AnalyticsEvent.viewTerms);
        Intent intent = new Intent(activity, RegistrationActivity.class);
        startActivity(intent);
    }

    /*================================================================================================
    *   D e p o s i t   s c r e e n   m e t h o d s
    * ================================================================================================*/
    public final void showCamera(boolean isFront, boolean autoMode) {
        if(depositState.debugLogging) {
            Log.d("RDCFramework", String.format("DepositFragment: showCamera %s autoMode=%s",
                   isFront ? "FRONT" : "BACK", autoMode ? "YES" : "NO"));
        }
        try {
            if (!this.activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                Snackbar snackbar = Snackbar.make(this.rootLayout, this.activity.getResources().getString(R.string.rdc_no_camera), -2);
                snackbar.show();
                return;
            }
            boolean showToast = false;
            DepositItem currentItem = this.viewModel.getCurrentItem();
            // Example: a back capture (isFront false) on an item without a front image shows the
            // snackbar and stops; 0 is LENGTH_LONG.
            if (!isFront && !currentItem.hasFrontImage()) {
                showToast = true;
            }
            if (showToast) {
                Snackbar toast = Snackbar.make(this.rootLayout, this.activity.getResources().getString(R.string.rdc_front_image_required), 0);
                toast.show();
                return;
            }

            int permissionStatus = ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA");
            // When permission is missing, the request code records the side, and
            // onRequestPermissionsResult calls back into this method once permission is granted.
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                final AppCompatActivity c = this.activity;
                try {
                    Configuration configuration = c.getResources().getConfiguration();
                    int orientation = configuration.orientation;

                    // keep the current orientation while the camera is open
                    switch (orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                DepositFragment.autoMode = autoMode;
                Intent intent = new Intent(this.activity, CameraActivity.class);
                intent.putExtra("com.alvetec.deposit.isFront", isFront);
                intent.putExtra("com.alvetec.deposit.autoMode", autoMode);
                // The cast selects the Serializable overload of putExtra, so the index travels as
                // a boxed Integer.
                intent.putExtra("com.alvetec.deposit.selectedItemIndex", (Serializable)viewModel.getSelectedItemIndex().getValue());

                cameraLauncher.launch(intent);
            } else {
                int permissionRequestCode = isFront ? 100 : 101;
                requestPermissions(new String[]{"android.permission.CAMERA"}, permissionRequestCode);
            }
        } catch (Exception e) {
            // Any exception in the whole sequence is printed and swallowed, so the camera simply
            // does not open.
            e.printStackTrace();
        }
    }

    /*=============================================================================================
            I n n e r   C l a s s e s
    =============================================================================================*/
    public final class DepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int itemCount;
        public DepositCheck deposit;
        /**
         * In state 3 there are 8 rows: accounts header, account, pager header, pager, scrubber
         * header, scrubber, actions, footer. Any other state gives 3 rows: header, account and
         * footer.
         */
        @Override public int getItemCount() {
            if(depositState.state != 3) {
                this.itemCount = 3;
            }
            else
                this.itemCount = 8;
            return this.itemCount;
        }

        @Override public int getItemViewType(int position) {
            // The last position is always the footer. Example: with 3 rows, position 2 equals
            // itemCount - 1 and returns type 7 rather than the pager header type 2.
            if(position == this.itemCount - 1)
                return 7;
            switch(position) {
                case 0: return 0;
                case 1: return 1;
                case 2: return 2;
                case 3: return 3;
                case 4: return 4;
                case 5: return 5;
                case 6: return 6;
                default: throw new IllegalArgumentException(StatusFormatter.concat("unexpected position: ", position));
            }
        }

        /**
         * Each type inflates its own layout; the header types 2 and 4 get their text from LiveData
         * observers tied to the view lifecycle instead of from onBindViewHolder.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            switch(viewType) {
                case 0: v = ViewInflater.inflate(parent, R.layout.rdc_list_header, parent, false);
                    HeaderHolder headerHolder = new HeaderHolder(v);
                    String title = getResources().getString(R.string.rdc_accounts_section);
                    headerHolder.title.setText(title);
                    return headerHolder;

                case 1: v = ViewInflater.inflate(parent, R.layout.rdc_list_deposit_account, parent, false);
                    return new AccountHolder(activity, (DepositFragment)DepositFragment.this, viewModel, v);

                case 2: v = ViewInflater.inflate(parent, R.layout.rdc_list_header, parent, false);
                    HeaderHolder headerHolder2 = new HeaderHolder(v);
                    DepositViewModel nextViewModel = viewModel;
                    // the header follows both the selected index and the items
                    if(nextViewModel.pagerHeader == null) {
                        nextViewModel.pagerHeader = new MediatorLiveData<>();
                        nextViewModel.pagerHeader.addSource(nextViewModel.selectedIndex, new SelectedIndexSourceObserver(nextViewModel));
                        nextViewModel.pagerHeader.addSource(nextViewModel.items, new ItemsSourceObserver(nextViewModel));
                    }
                    nextViewModel.pagerHeader.observe(getViewLifecycleOwner(), new PagerHeaderObserver(headerHolder2));
                    return headerHolder2;

                case 3:
                    v = ViewInflater.inflate(parent, R.layout.rdc_list_deposit_item_pager, parent, false);
                    // Kept on the fragment so the item observer and ShakeRunnable can reach the
                    // current image view.
                    depositItemPager = new DepositViewHolder(activity, (DepositFragment)DepositFragment.this, viewModel, v);
                    return depositItemPager;

                case 4: v = ViewInflater.inflate(parent, R.layout.rdc_list_header, parent, false);
                    HeaderHolder histHeader = new HeaderHolder(v);
                    // Every time this row is created, a new mapped LiveData is made and observed
                    // with the view lifecycle owner.
                    Transformations.map(viewModel.items, new ItemsHeaderFunction())
                            .observe(getViewLifecycleOwner(), new ScrubberHeaderObserver(histHeader));
                    return histHeader;

                case 5: v = ViewInflater.inflate(parent, R.layout.rdc_list_horizontal_scrubber, parent, false);
                    return new DepositPager(activity, (DepositFragment)DepositFragment.this, viewModel, v);

                case 6: v = ViewInflater.inflate(parent, R.layout.rdc_list_deposit_actions, parent, false);
                    actionsHolder = new ActionsHolder((DepositFragment)DepositFragment.this, viewModel, v);
                    return actionsHolder;

                case 7: v = ViewInflater.inflate(parent, R.layout.rdc_list_footer, parent, false);
                    return new FooterHolder(v);
            }
            throw new IllegalArgumentException(StatusFormatter.concat("unexpected viewType: ", viewType));
        }

        /**
         * Only account and actions rows get per-position binding here; the other holder types get
         * nothing from this method.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if(viewHolder instanceof AccountHolder) {
                AccountHolder holder = (AccountHolder)viewHolder;
                DepositModel state = DepositModel.getInstance();
                AppConfig config = AppConfig.Holder.INSTANCE;
                // A negative selected index leaves the spinner's current selection as it is.
                if(state.selectedIndexLive.getValue() >= 0)
                    holder.accountSpinner.setSelection(state.selectedIndexLive.getValue());
                // 0 is View.VISIBLE; case 0 below may still hide the spinner.
                final int visibility = 0;
                holder.accountSpinner.setVisibility(visibility);
                String deposit4 = String.format("%s %s", holder.context.getResources().getString(R.string.rdc_deposit_limit), config.currencyFormat.format(state.totalAmount));
                holder.limitText.setText(deposit4);
                int text2;
                // The switch uses the value mapped by ChoiceUtils.ordinal, not the raw state
                // number compared elsewhere.
                switch(ChoiceUtils.ordinal(state.state)) {
                    case 0:
                        // While network requests are still active, or the view model returns no
                        // deposit LiveData, the row says loading; otherwise it shows the
                        // unknown-registration text.
                        if(holder.viewModel.getDeposit() != null &&
                                NetworkQueue.getInstance().activeCount <= 0)
                            text2 = R.string.rdc_deposit_reg_unknown;
                        else
                            text2 = R.string.rdc_loading;
                        holder.statusText.setText(holder.context.getResources().getString(text2));
                        holder.accountSpinner.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.statusText.setText(holder.context.getResources().getString(R.string.rdc_deposit_reg_disabled));
                        break;
                    case 2:
                        holder.statusText.setText(holder.context.getResources().getString(R.string.rdc_deposit_registration));
                        holder.registrationGroup.setVisibility(View.GONE);
                        // The limit shows unless showDepositLimit is false and hideDepositLimit is
                        // true.
                        if(state.showDepositLimit || !state.hideDepositLimit)
                            holder.limitText.setVisibility(View.VISIBLE);
                        else
                            holder.limitText.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.statusText.setText(holder.context.getResources().getString(R.string.rdc_deposit_reg_pending));
                        break;
                    case 4:
                        holder.statusText.setText(holder.context.getResources().getString(R.string.rdc_deposit_unregistered));
                        break;
                }
                // In any state other than 3 these settings override the case above, so a limit
                // visibility chosen there only lasts when the state is 3.
                if(state.state != 3) {
                    holder.registrationGroup.setVisibility(View.VISIBLE);
                    holder.limitText.setVisibility(View.GONE);
                }
            }
            if(viewHolder instanceof ActionsHolder) {
                ActionsHolder actionsHolder = (ActionsHolder)viewHolder;
                // Binds the adapter's latest deposit, which may be null before the first emission.
                actionsHolder.bind(this.deposit);
            }
        }

    }
}
