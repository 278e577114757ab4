/*
 * Yields the account name for the confirmation view, or null. invoke stores the account and its
 * loading state on a new instance and evaluates invokeSuspend directly.
 */
package app.rdc.deposit;

import com.cylavel.mfm.accounts.json.Account;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.rdc.ui.RdcSingletonState;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$accountNameForConfirm$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class AccountNameForConfirmFn extends SuspendLambda implements Function3<Account, RdcSingletonState, Continuation<? super String>, Object> {
    public Account account;
    public RdcSingletonState accountState;

    public AccountNameForConfirmFn(Continuation<? super AccountNameForConfirmFn> $completion) {
        super(3, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object accountName = null;
        ResultKt.throwOnFailure(obj);
        Account _account = this.account;
        // areEqual is null-safe, so a null state simply fails the test. The name is read only when
        // the state equals Succeeded.INSTANCE and an account is present; otherwise null is
        // returned. Whatever getName returns is passed through unchanged.
        if (Intrinsics.areEqual(this.accountState, RdcSingletonState.Succeeded.INSTANCE) && _account != null) {
            accountName = _account.getName();
        }
        return accountName;
    }

    @Override
    public final Object invoke(Account p1, RdcSingletonState p2, Continuation<? super String> continuation) {
        // Builds a separate instance per call, so the fields set here belong only to this
        // evaluation.
        AccountNameForConfirmFn accountNameForConfirmFn = new AccountNameForConfirmFn((Continuation) continuation);
        accountNameForConfirmFn.account = p1;
        accountNameForConfirmFn.accountState = p2;
        return accountNameForConfirmFn.invokeSuspend(Unit.INSTANCE);
    }
}
