/*
 * Resolves which deposit state is published. In one case it reverts to the previous state, and
 * along the way it clears the view model's submitResult and sometimes sets submitStatus. Each
 * invoke builds a new instance holding the three inputs and runs invokeSuspend at once; the model
 * is the only shared state.
 */
package app.rdc.deposit;

import app.rdc.account.AccountState;
import app.rdc.ui.DepositState;
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$depositStateFlow$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class DepositStateFlow extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public DepositState depositState;
    public AccountState accountState;
    public DepositState previousState;
    public final RdcSubmitDepositViewModel model;

    public DepositStateFlow(RdcSubmitDepositViewModel model, Continuation<? super DepositStateFlow> completion) {
        super(4, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DepositState state = this.depositState;
        DepositState prevState = this.previousState;
        AccountState acc = this.accountState;
        // Falls back to the previous state when the account state is neither Error nor Loaded
        if (Intrinsics.areEqual(state, DepositState.Initial.INSTANCE)) {
            // Initial is returned as is, after the stored submit result is cleared.
            this.model.submitResult.setValue(null);
        } else if (prevState != null && ((state instanceof DepositState.Captured) || (state instanceof DepositState.Retake)) && (!(acc instanceof AccountState.Error) && !(acc instanceof AccountState.Loaded))) {
            this.model.submitResult.setValue(null);
            this.model.submitStatus.setValue(prevState);
            state = prevState;
        }
        // In every other case, including a null previous state, the incoming state is returned and
        // nothing is written.
        return state;
    }

    @Override
    public final Object invoke(Object depositState, Object previousState, Object accountState, Object completion) {
        // Argument order is depositState, previousState, accountState, which differs from the
        // field order. All three casts accept null.
        DepositStateFlow flow = new DepositStateFlow(this.model, (Continuation) completion);
        flow.depositState = (DepositState) depositState;
        flow.previousState = (DepositState) previousState;
        flow.accountState = (AccountState) accountState;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
