/*
 * Routes clicks from several screens through one listener. The kind fixed at construction decides
 * how target is cast and which action runs: reopening BAM through the deep-link activity,
 * forwarding an agreement click, popping a back stack, asking for or using camera permission,
 * launching the camera, or rating a call.
 */
package bam;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.cylavel.mfm.bam.BamActivity;
import com.cylavel.mfm.deep_link.DeepLinkActivity;
import com.cylavel.mfm.login.AgreementFragment;
import com.cylavel.mfm.login.SignInViewModel;
import com.cylavel.mfm.quick_balance.BraraVioBottomSheetFragment;
import com.cylavel.mfm.rdc.RdcEndorsementViewModel;
import com.cylavel.mfm.rdc.presentation.ActivityResultContractLauncherObserver;
import com.cylavel.mfm.rdc.presentation.RdcCheckHoldInfoDialog;
import com.cylavel.mfm.rdc.presentation.RdcNewDepositFragment;
import com.cylavel.mfm.rdc_multicheck.presentation.RdcConfirmBatchDetailsFragment;
import com.cylavel.mfm.rdc.presentation.RdcHistoryDetailsFragment;
import com.cylavel.mfm.video_chat.presentation.view_model.VideoChatRateCallViewModel;

import rating.CallRating;

// Shared click listener; kind selects which screen's action runs on target.
public final class ClickHandler implements View.OnClickListener
{
	/**
	 * Must be the type that kind expects, or the cast in onClick throws ClassCastException.
	 */
	public final Object target;

	/**
	 * Values 0 to 6 each have their own branch.
	 */
	public final int kind;

	public ClickHandler( Object target, int kind )
	{
		this.kind = kind;
		this.target = target;
	}

	@Override public void onClick( View view )
	{
		switch( kind )
		{
		case 0:
		{
			BamActivity activity = (BamActivity)target;
			activity.finish();
			// The current activity finishes first, then the deep-link activity starts with the BAM
			// URI and push flag, limited by setPackage to this app's package.
			Intent intent = new Intent( activity.getApplicationContext(), DeepLinkActivity.class );
			intent.putExtra( "BAM_PUSH", true );
			intent.setData( DeepLinkActivity.BAM_URI );
			intent.setPackage( activity.getApplicationContext().getPackageName() );
			activity.startActivity( intent );
			break;
		}
		case 1:
		{
			AgreementFragment fragment = (AgreementFragment)target;
			((SignInViewModel)fragment.signInViewModelLazy.getValue()).onAgreementClick();
			break;
		}
		case 2:
		{
			BraraVioBottomSheetFragment fragment = (BraraVioBottomSheetFragment)target;
			// Cases 2, 3 and 6 do the same thing: pop the target's navigation back stack.
			NavHostFragment.findNavController( fragment ).popBackStack();
			break;
		}
		case 3:
		{
			RdcCheckHoldInfoDialog dialog = (RdcCheckHoldInfoDialog)target;
			NavHostFragment.findNavController( dialog ).popBackStack();
			break;
		}
		case 4:
		{
			RdcNewDepositFragment fragment = (RdcNewDepositFragment)target;
			// 0 is PERMISSION_GRANTED; if granted, the view model is told directly, otherwise the
			// permission request is launched and the view model is not called here.
			if( ContextCompat.checkSelfPermission( fragment.requireContext(), "android.permission.CAMERA" ) == 0 )
			{
				((RdcEndorsementViewModel)fragment.endorsementViewModelLazy.getValue()).onCameraPermissionGranted();
			}
			else
			{
				ActivityResultContractLauncherObserver< String, Boolean > observer = fragment.cameraPermissionContractLauncherObserver;
				observer.launch( "android.permission.CAMERA" );
			}
			break;
		}
		case 5:
		{
			RdcConfirmBatchDetailsFragment fragment = (RdcConfirmBatchDetailsFragment)target;
			ActivityResultContractLauncherObserver observer = fragment.cameraContractLauncherObserver;
			// Launches the camera contract with input 0.
			observer.launch( 0 );
			break;
		}
		case 6:
		{
			RdcHistoryDetailsFragment fragment = (RdcHistoryDetailsFragment)target;
			NavHostFragment.findNavController( fragment ).popBackStack();
			break;
		}
		// Every kind other than 0 to 6 lands here. The target must then be a
		// VideoChatRateCallViewModel, and the rating is set to Excellent.
		default:
		{
			VideoChatRateCallViewModel model = (VideoChatRateCallViewModel)target;
			CallRating rating = CallRating.Excellent;
			model.rating.setValue( rating );
			break;
		}
		}
	}
}
