/*
 * Works out the account-selection error message as a string resource id from three inputs: the
 * chosen account id, the account loading state and a selection flag. invoke copies the inputs onto
 * a fresh instance and runs invokeSuspend at once. The result is null, 0 for no error, or
 * R.string.msgPleaseChooseAccount.
 */
package app.rdc.deposit;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import app.rdc.ui.RdcSingletonState;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$accountErrorMsg$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class AccountErrorMsgFn extends SuspendLambda implements Function4<Object, Object, Object, Continuation<? super Integer>, Object> {
    public String accountId;
    public RdcSingletonState accountState;
    public boolean hasSelection;

    public AccountErrorMsgFn(Continuation<? super AccountErrorMsgFn> $completion) {
        super(4, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int messageRes = 0;
        // throwOnFailure rethrows only when obj is a failed Result. invoke always passes
        // Unit.INSTANCE, so this returns normally.
        ResultKt.throwOnFailure(obj);
        final String _accountId = this.accountId;
        final RdcSingletonState _accountState = this.accountState;
        final boolean _hasSelection = this.hasSelection;
        boolean isPending = _accountState instanceof RdcSingletonState.Pending;
        RdcSingletonState errors = _accountState;
        // A Pending state or a true hasSelection gives null, and a null accountState reaches the
        // same null return. Example: state Pending with accountId null gives null, not
        // msgPleaseChooseAccount.
        if (isPending || _hasSelection) {
            errors = null;
        }
        if (errors == null) {
            return null;
        }
        if (_accountId == null) {
            messageRes = R.string.msgPleaseChooseAccount;
        }
        // A non-null accountId leaves messageRes at 0, which is returned rather than null.
        return Integer.valueOf(messageRes);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Continuation<? super Integer> continuation) {
        // Each call gets a new instance, so one call's inputs never overwrite another's. Unboxing
        // p3 throws NullPointerException for a null Boolean, and a wrong type for p1 or p2 throws
        // ClassCastException.
        AccountErrorMsgFn accountErrorMsgFn = new AccountErrorMsgFn((Continuation) continuation);
        accountErrorMsgFn.accountId = (String) p1;
        accountErrorMsgFn.accountState = (RdcSingletonState) p2;
        accountErrorMsgFn.hasSelection = ((Boolean) p3).booleanValue();
        return accountErrorMsgFn.invokeSuspend(Unit.INSTANCE);
    }
}
