/*
 * Coroutine body that posts a SpinnerAdjustRunnable onto the fragment's root view, so the
 * adjustment runs later from the view's message queue rather than inside the coroutine. It never
 * suspends, and invoke chains create and invokeSuspend.
 */
package app.rdc.ui;

import android.view.View;

import com.cylavel.mfm.rdc.presentation.RdcAlvetecFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import layout.SpinnerAdjustRunnable;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.RdcAlvetecFragment$adjustSpinnerView$1", f = "RdcAlvetecFragment.kt", l = {}, m = "invokeSuspend")
public final class AlvetecSpinnerAdjustLambda extends SuspendLambda implements Function2<Object, Object, Object> {

	public final RdcAlvetecFragment fragment;

	public AlvetecSpinnerAdjustLambda(RdcAlvetecFragment rdcAlvetecFragment, Continuation<? super AlvetecSpinnerAdjustLambda> continuation) {
		super(2, (Continuation) continuation);
		this.fragment = rdcAlvetecFragment;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		// Each start gets a fresh instance holding the same fragment.
		return (Continuation<Unit>) (Continuation) new AlvetecSpinnerAdjustLambda(this.fragment, (Continuation) continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows any failure carried by the resumed result before the view is touched.
		ResultKt.throwOnFailure(obj);
		View view = this.fragment.getView();
		// getView is null before the view is created or after it is destroyed, and nothing is
		// posted then.
		if (view != null) {
			view.post(new SpinnerAdjustRunnable(view));
		}
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((AlvetecSpinnerAdjustLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}
}
