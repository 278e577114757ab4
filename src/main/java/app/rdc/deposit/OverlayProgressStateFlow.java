/*
 * Decides whether the overlay progress indicator is shown from the load state and a visibility
 * flag. Each invoke copies both into a new instance and evaluates at once.
 */
package app.rdc.deposit;

import app.rdc.ui.LoadState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryViewModel$overlayProgressState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class OverlayProgressStateFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState progressState;
    public boolean isVisible;

    public OverlayProgressStateFlow(Continuation<? super OverlayProgressStateFlow> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LoadState progressState = this.progressState;
        // True only when visible and the state is a Saving instance, and instanceof gives false
        // for null. Submitting or Refreshing therefore give false. The result is autoboxed to
        // Boolean.
        return this.isVisible && (progressState instanceof LoadState.Saving);
    }

    @Override
    public final Object invoke(Object progressState, Object isVisible, Object completion) {
        // isVisible is unboxed, so a null second argument throws NullPointerException.
        OverlayProgressStateFlow flow = new OverlayProgressStateFlow((Continuation) completion);
        flow.progressState = (LoadState) progressState;
        flow.isVisible = ((Boolean) isVisible).booleanValue();
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
