/*
 * Shared click listener that dispatches on an integer action code and acts on a target screen
 * object. Depending on the code, it performs back navigation on MainActivity, cancels and closes
 * BamActivity, starts sign-in, reloads transfer accounts, opens this app's system settings page,
 * or ends a waiting video call. The target is stored as Object and cast inside each case, so the
 * code and the target's type must agree. A mismatch throws ClassCastException only when the view
 * is clicked.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.cylavel.mfm.MainActivity;
import com.cylavel.mfm.bam.BamActivity;
import com.cylavel.mfm.bam.BamViewModel;
import com.cylavel.mfm.login.SignInFragment;
import com.cylavel.mfm.transfers.domain.SelectAccountsViewModel;
import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.mfm.ui.PermissionDeniedDialog;
import com.cylavel.mfm.video_chat.presentation.CallWaitingFragment;
import com.cylavel.mfm.video_chat.presentation.VideoChatRootFragment;

import kotlin.reflect.KProperty;

/**
 * Click listener running one of several screen actions, chosen by {@code action}.
 */
public final class ClickActionHandler implements View.OnClickListener {

    public final Object target;
    public final int action;

    public ClickActionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Actions 0, 1, 4, 6, 7 and 8 have their own case; every other value reaches the default branch.
        switch (action){
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                KProperty<Object>[] mainProperties = MainActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // This performs the same step as the system back button on the activity.
                mainActivity.onBackPressed();

                break;
            case 1:BamActivity bamActivity = (BamActivity) target;
                Intrinsics.checkNotNullParameter(bamActivity, "this$0");
                // The view model comes from the activity's ViewModelProvider, so the instance
                // already held for this activity is reused rather than a new one being made.
                BamViewModel bamViewModel = new ViewModelProvider(bamActivity).get(BamViewModel.class);
                bamViewModel.getClass();
                // Reports Cancel before the activity closes.
                bamViewModel.onSecondaryClick();
                bamActivity.finish();
                break;
            case 4:SignInFragment signInFragment = (SignInFragment) target;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // This only forwards the click to the fragment's view model, which decides what
                // signing in does.
                signInFragment.getViewModel().onSignInClicked();
                break;
            case 6:TransferFragment transferFragment = (TransferFragment) target;
                Intrinsics.checkNotNullParameter(transferFragment, "this$0");
                KProperty<Object>[] transferProperties = TransferFragment.viewBindingProperties;
                SelectAccountsViewModel selectAccountsViewModel = transferFragment.getSelectAccountsViewModel();
                selectAccountsViewModel.getClass();
                // This reloads the account list held by the fragment's SelectAccountsViewModel.
                selectAccountsViewModel.load();
                break;
            case 7: PermissionDeniedDialog dialog = (PermissionDeniedDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts with the scheme package and the context's package name makes the
                // settings page show this app's own entry.
                intent.setData(Uri.fromParts("package", dialog.requireContext().getPackageName(), null));
                // The intent goes through the dialog's registerLauncher rather than through
                // startActivity, unlike the default branch.
                dialog.registerLauncher.launch(intent);
                break;
            case 8:CallWaitingFragment callWaitingFragment = (CallWaitingFragment) target;
                int callMarker = CallWaitingFragment.initMarker;
                Intrinsics.checkNotNullParameter(callWaitingFragment, "this$0");
                // The call passes false to endCall, and the view model decides what that flag
                // selects.
                callWaitingFragment.getViewModel().endCall(false);
                break;
            // This opens the same app details settings page as action 7, but starts it directly
            // from the fragment.
            default:VideoChatRootFragment videoChatFragment = (VideoChatRootFragment) target;
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent2.setData(Uri.fromParts("package", videoChatFragment.requireContext().getPackageName(), null));
                videoChatFragment.startActivity(intent2);

        }

    }
}
