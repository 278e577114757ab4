package app.di;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cylavel.mfm.MainActivity;
import com.cylavel.mfm.bam.BamActivity;
import com.cylavel.mfm.bam.BamViewModel;
import com.cylavel.mfm.bam.api.data.AuthResut;
import com.cylavel.mfm.login.ConfirmRemoveUserFragment;
import com.cylavel.mfm.login.LoginActivity;
import com.cylavel.mfm.login.SignInFragment;
import com.cylavel.mfm.otp.SelectChannelIdFragment;
import com.cylavel.mfm.transfers.domain.SelectAccountsViewModel;
import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.mfm.ui.PermissionDeniedDialog;
import com.cylavel.mfm.video_chat.presentation.CallWaitingFragment;
import com.cylavel.mfm.video_chat.presentation.VideoChatRootFragment;
import common.CoroutineUtils;
import helpers.ActivityHelpers;
import selection.SelectAccountsBlock;

/**
 * Click listener running one of several screen actions, chosen by {@code action}.
 */
public final class ClickActionHandler implements View.OnClickListener {

    /**
     * Its type depends on action; a target of another type makes onClick throw ClassCastException.
     */
    public final Object target;
    public final int action;

    public ClickActionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Actions 0 to 8 have their own case; every other value reaches the default branch.
        switch (action){
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                bj.KProperty<Object>[] mainProperties = MainActivity.delegatedProperties;
                vi.Intrinsics.f(mainActivity, "this$0");
                // Runs before onBackPressed, while the back press is not yet handled.
                ActivityHelpers.beforeBackPressed(mainActivity);
                mainActivity.onBackPressed();

                break;
            case 1:BamActivity bamActivity = (BamActivity) target;
                bj.KProperty<Object>[] bamProperties = BamActivity.viewBindingProperties;
                vi.Intrinsics.f(bamActivity, "this$0");
                BamViewModel bamViewModel = (BamViewModel) bamActivity.viewModel.getValue();
                bamViewModel.getClass();
                // Reports Cancel under the pending request key before the activity closes.
                bamViewModel.resultDispatcher.dispatch(bamViewModel.requestKey, AuthResut.Cancel, null);
                bamActivity.finish();
                break;
            case 2:ConfirmRemoveUserFragment confirmFragment = (ConfirmRemoveUserFragment) target;
                bj.KProperty<Object>[] confirmProperties = ConfirmRemoveUserFragment.delegatedProperties;
                vi.Intrinsics.f(confirmFragment, "this$0");
                confirmFragment.c();
                break;
            case 3:
                LoginActivity loginActivity = (LoginActivity) target;
                bj.KProperty<Object>[] loginProperties = LoginActivity.viewBindingProperties;
                vi.Intrinsics.f(loginActivity, "this$0");
                loginActivity.getSignInViewModel().onBackClicked();
                break;
            case 4:SignInFragment signInFragment = (SignInFragment) target;
                vi.Intrinsics.f(signInFragment, "this$0");
                bj.KProperty<Object>[] signInProperties = SignInFragment.delegatedProperties;
                signInFragment.getViewModel().onSignInClicked();
                break;
            case 5:
                SelectChannelIdFragment channelFragment = (SelectChannelIdFragment) target;
                bj.KProperty<Object>[] channelProperties = SelectChannelIdFragment.delegatedProperties;
                vi.Intrinsics.f(channelFragment, "this$0");
                channelFragment.getViewModel().proceed(false);
                break;
            case 6:TransferFragment transferFragment = (TransferFragment) target;
                vi.Intrinsics.f(transferFragment, "this$0");
                bj.KProperty<Object>[] transferProperties = TransferFragment.viewBindingProperties;
                SelectAccountsViewModel selectAccountsViewModel = transferFragment.getSelectAccountsViewModel();
                selectAccountsViewModel.getClass();
                // Runs on the view model's io dispatcher, so the click returns before the block
                // does.
                CoroutineUtils.launch(ck.z_2.h(selectAccountsViewModel), selectAccountsViewModel.dispatchers.io(), 0, new SelectAccountsBlock(selectAccountsViewModel, null), 2);
                break;
            case 7: PermissionDeniedDialog dialog = (PermissionDeniedDialog) target;
                bj.KProperty<Object>[] dialogProperties = PermissionDeniedDialog.kProperties;
                vi.Intrinsics.f(dialog, "this$0");
                // Opens this app's page in the system settings; the "package" URI names the app by
                // its package name.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", dialog.requireContext().getPackageName(), null));
                // This case hands the intent to registerLauncher, unlike the default branch, which
                // calls startActivity.
                dialog.registerLauncher.a(intent);
                break;
            case 8:CallWaitingFragment callWaitingFragment = (CallWaitingFragment) target;
                int callMarker = CallWaitingFragment.initMarker;
                vi.Intrinsics.f(callWaitingFragment, "this$0");
                callWaitingFragment.getViewModel().endCall(false);
                break;
            // Any action not listed above lands here, not only 9, and target must then be a
            // VideoChatRootFragment.
            default:VideoChatRootFragment videoChatFragment = (VideoChatRootFragment) target;
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent2.setData(Uri.fromParts("package", videoChatFragment.requireContext().getPackageName(), null));
                videoChatFragment.startActivity(intent2);

        }

    }
}
