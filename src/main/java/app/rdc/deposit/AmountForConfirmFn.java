/*
 * Passes the entered amount to the confirmation view only once the account state has succeeded;
 * otherwise the result is null. invoke stores both values on a new instance and evaluates it at
 * once.
 */
package app.rdc.deposit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.rdc.ui.RdcSingletonState;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$amountForConfirm$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class AmountForConfirmFn extends SuspendLambda implements Function3<String, RdcSingletonState, Continuation<? super String>, Object> {
    public String amount;
    public RdcSingletonState accountState;

    public AmountForConfirmFn(Continuation<? super AmountForConfirmFn> $completion) {
        super(3, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object amountValue = null;
        ResultKt.throwOnFailure(obj);
        final String _amount = this.amount;
        // The areEqual test against Succeeded.INSTANCE is null-safe. A Pending or null state gives
        // null even when an amount is set. The amount text is returned as it is, with no parsing
        // or formatting, and may itself be null.
        if (Intrinsics.areEqual(this.accountState, RdcSingletonState.Succeeded.INSTANCE)) {
            amountValue = _amount;
        }
        return amountValue;
    }

    @Override
    public final Object invoke(String p1, RdcSingletonState p2, Continuation<? super String> continuation) {
        // Casts nothing; p1 and p2 are already typed and are stored directly on the new instance.
        AmountForConfirmFn amountForConfirmFn = new AmountForConfirmFn((Continuation) continuation);
        amountForConfirmFn.amount = p1;
        amountForConfirmFn.accountState = p2;
        return amountForConfirmFn.invokeSuspend(Unit.INSTANCE);
    }
}
