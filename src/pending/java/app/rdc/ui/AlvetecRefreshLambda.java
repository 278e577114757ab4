package app.rdc.ui;

import app.rdc.deposit.AlvetecRefreshCoroutine;

import com.cylavel.mfm.rdc.presentation.RdcAlvetecFragment;
import com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel;

import kotlin.Unit;

import reflect.KProperty;

import runtime.Lambda;

import scopes.ViewModelScopes;

import support.ResultUtils;

import ui.Function0;

/**
 * Starts a refresh from the fragment's view model.
 */
public final class AlvetecRefreshLambda extends Lambda implements Function0 {

	public final RdcAlvetecFragment fragment;

	public AlvetecRefreshLambda(RdcAlvetecFragment rdcAlvetecFragment) {
		super(0);
		this.fragment = rdcAlvetecFragment;
	}

	@Override
	public final Object invoke() {
		KProperty<Object>[] delegatedProperties = RdcAlvetecFragment.bindingDelegates;
		RdcAlvetecViewModel viewModel = (RdcAlvetecViewModel) this.fragment.viewModel.getValue();
		// Runs on the background dispatcher inside the view model scope, so clearing the view
		// model cancels it.
		ResultUtils.launch(ViewModelScopes.getViewModelScope(viewModel), viewModel.dispatchers.background(), 0, new AlvetecRefreshCoroutine(viewModel, true, null), 2);
		return Unit.INSTANCE;
	}
}
