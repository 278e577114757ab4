/*
 * Looks up the formatted deposit limit for an account through the view model's repository. It
 * returns null when the inputs rule out a lookup or no account is found. Each invoke copies its
 * arguments into a new instance and runs invokeSuspend at once; only the model is shared across
 * calls.
 */
package app.rdc.deposit;

import app.rdc.model.AccountInfo;
import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$checkLimitMessage$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckLimitMessageFlow extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    // Used as the key passed to getAccountInfo.
    public String limitText;
    public boolean hasLimit;
    public List accounts;
    public final RdcSubmitDepositViewModel model;

    public CheckLimitMessageFlow(RdcSubmitDepositViewModel model, Continuation<? super CheckLimitMessageFlow> completion) {
        super(4, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String limitText = this.limitText;
        boolean hasLimit = this.hasLimit;
        List accounts = this.accounts;
        // Formatted deposit limit of the looked-up account, or null
        if (limitText != null && hasLimit && !accounts.isEmpty()) {
            AccountInfo accountInfo = this.model.rdcRepository.getAccountInfo(limitText);
            if (accountInfo != null) {
                String depositLimitFormatted = accountInfo.details.getRdcProperties().getDepositLimitFormatted();
                if (hasLimit) {
                    return depositLimitFormatted;
                }
            }
        }
        return null;
    }

    @Override
    public final Object invoke(Object limitText, Object hasLimit, Object accounts, Object completion) {
        // Argument order is limitText, hasLimit, accounts. hasLimit is unboxed, so null there
        // throws NullPointerException.
        CheckLimitMessageFlow flow = new CheckLimitMessageFlow(this.model, (Continuation) completion);
        flow.limitText = (String) limitText;
        flow.hasLimit = ((Boolean) hasLimit).booleanValue();
        flow.accounts = (List) accounts;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
