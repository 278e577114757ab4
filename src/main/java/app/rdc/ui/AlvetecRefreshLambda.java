/*
 * Callback that starts a background refresh on the Alvetec fragment's view model. The view model
 * is fetched again from the captured fragment on every call.
 */
package app.rdc.ui;

import app.rdc.deposit.AlvetecRefreshCoroutine;

import com.cylavel.mfm.rdc.presentation.RdcAlvetecFragment;
import com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AlvetecRefreshLambda extends Lambda implements Function0 {

	public final RdcAlvetecFragment fragment;

	public AlvetecRefreshLambda(RdcAlvetecFragment rdcAlvetecFragment) {
		super(0);
		this.fragment = rdcAlvetecFragment;
	}

	@Override
	public final Object invoke() {
		RdcAlvetecViewModel viewModel = this.fragment.getViewModel();
		// The job runs in the view model's scope, so clearing the view model cancels it. invoke
		// returns at once without waiting for the refresh.
		BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatchers.background(), CoroutineStart.DEFAULT, new AlvetecRefreshCoroutine(viewModel, true, null));
		return Unit.INSTANCE;
	}
}
