/*
 * Passes the memo through for the confirm step only when the deposit state is Succeeded, and
 * returns null otherwise. Each invoke copies both arguments into a fresh instance and evaluates at
 * once.
 */
package app.rdc.deposit;

import app.rdc.ui.RdcSingletonState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$memoForConfirm$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class MemoForConfirmFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public String memo;
    public RdcSingletonState depositState;

    public MemoForConfirmFlow(Continuation<? super MemoForConfirmFlow> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String memo = this.memo;
        // areEqual compares against the Succeeded singleton and is null-safe, so a null deposit
        // state yields null. A null memo in Succeeded also yields null.
        Object memoToConfirm = !Intrinsics.areEqual(this.depositState, RdcSingletonState.Succeeded.INSTANCE)
            ? null 
            : memo;
        return memoToConfirm;
    }

    @Override
    public final Object invoke(Object memo, Object depositState, Object completion) {
        // Argument order is memo, then depositState, and both casts accept null.
        MemoForConfirmFlow flow = new MemoForConfirmFlow((Continuation) completion);
        flow.memo = (String) memo;
        flow.depositState = (RdcSingletonState) depositState;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
