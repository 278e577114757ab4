/*
 * Works out whether a failed deposit may be submitted again from four combined inputs. As a side
 * effect, it moves the view model's loadingState between Succeeded, Cancelled and Pending. Each
 * invoke call builds a fresh instance, copies its arguments into the fields and runs invokeSuspend
 * at once, so calls never share input fields; only the model reference is shared. invokeSuspend
 * has no suspension point, so the Boolean is returned directly.
 */
package app.rdc.deposit;

import app.rdc.ui.RdcSingletonState;
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$canSubmit$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class CanSubmitDepositFlow extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean inProgress;
    public RdcSingletonState depositState;
    public boolean hasImages;
    // Nullable. Null means there is no check result yet, which blocks both canSubmit and the
    // Cancelled-to-Succeeded revert.
    public Boolean checkPassed;
    // The shared view model whose loadingState this lambda writes.
    public final RdcSubmitDepositViewModel model;

    public CanSubmitDepositFlow(RdcSubmitDepositViewModel model, Continuation<? super CanSubmitDepositFlow> completion) {
        super(5, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean passed;
        boolean revertToSucceeded = true;
        ResultKt.throwOnFailure(result);
        Boolean checkPassed = this.checkPassed;
        boolean hasImages = this.hasImages;
        RdcSingletonState depositState = this.depositState;
        boolean inProgress = this.inProgress;
        boolean noCheckResult = checkPassed == null;
        if (checkPassed != null) {
            passed = checkPassed.booleanValue();
        } else {
            passed = false;
        }
        // True only for Failed with a non-null, false check result. For example, Failed with FALSE
        // gives true, and Failed with null gives false.
        boolean canSubmit = ((depositState instanceof RdcSingletonState.Failed) && !noCheckResult && !passed) ? true : false;
        // Moves the view model's state along with the inputs; the result only reports canSubmit
        if (depositState instanceof RdcSingletonState.Succeeded && passed) {
            this.model.loadingState.setValue(RdcSingletonState.Cancelled.INSTANCE);
        } else {
            if (depositState instanceof RdcSingletonState.Pending && hasImages && !passed && !inProgress) {
                this.model.loadingState.setValue(RdcSingletonState.Succeeded.INSTANCE);
            } else {
                // The revert flag survives only for Cancelled with a non-null, false check. For
                // example, Failed with FALSE clears the flag, then canSubmit writes Pending and
                // true is returned; Cancelled with FALSE writes Succeeded and returns false.
                if (!(depositState instanceof RdcSingletonState.Cancelled) || noCheckResult || passed) {
                    revertToSucceeded = false;
                }
                if (revertToSucceeded) {
                    this.model.loadingState.setValue(RdcSingletonState.Succeeded.INSTANCE);
                } else if (canSubmit) {
                    this.model.loadingState.setValue(RdcSingletonState.Pending.INSTANCE);
                }
            }
        }
        return canSubmit;
    }

    @Override
    public final Object invoke(Object checkPassed, Object hasImages, Object depositState, Object inProgress, Object completion) {
        CanSubmitDepositFlow flow = new CanSubmitDepositFlow(this.model, (Continuation) completion);
        flow.checkPassed = (Boolean) checkPassed;
        flow.hasImages = ((Boolean) hasImages).booleanValue();
        flow.depositState = (RdcSingletonState) depositState;
        flow.inProgress = ((Boolean) inProgress).booleanValue();
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
