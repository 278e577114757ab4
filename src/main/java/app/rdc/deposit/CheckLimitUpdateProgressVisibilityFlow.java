/*
 * Decides whether the progress indicator for the limit update is shown, as a pure function of
 * three combined inputs. Each invoke copies them into a fresh instance and evaluates at once.
 */
package app.rdc.deposit;

import app.rdc.ui.LoadState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$checkLimitUpdateProgressVisibility$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckLimitUpdateProgressVisibilityFlow extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public String limitText;
    public boolean isVisible;
    public LoadState progressState;

    public CheckLimitUpdateProgressVisibilityFlow(Continuation<? super CheckLimitUpdateProgressVisibilityFlow> completion) {
        super(4, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String limitText = this.limitText;
        boolean isVisible = this.isVisible;
        LoadState progressState = this.progressState;
        boolean showProgress = false;
        // All three conditions must hold, and areEqual is null-safe, so a null progressState gives
        // false. For example, non-null limitText, visible and Submitting gives true; the same
        // inputs with Saving give false.
        if ((limitText != null && isVisible) && Intrinsics.areEqual(progressState, LoadState.Submitting.INSTANCE)) {
            showProgress = true;
        }
        return showProgress;
    }

    @Override
    public final Object invoke(Object limitText, Object isVisible, Object progressState, Object completion) {
        // Argument order is limitText, isVisible, progressState. isVisible is unboxed, so null
        // there throws NullPointerException.
        CheckLimitUpdateProgressVisibilityFlow flow = new CheckLimitUpdateProgressVisibilityFlow((Continuation) completion);
        flow.limitText = (String) limitText;
        flow.isVisible = ((Boolean) isVisible).booleanValue();
        flow.progressState = (LoadState) progressState;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
