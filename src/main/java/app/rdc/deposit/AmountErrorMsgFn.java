/*
 * Picks the error message resource for the deposit amount. It checks the deposit limit for the
 * chosen account first, then the amount text itself. It reads getDepositLimit, isLoanAllowed and
 * amountPattern from the view model, which invoke hands on to each new instance. The result is
 * null when the amount was cleared, 0 for no error, or one of msgOverLimit, msgEnterAmount and
 * msgInvalidAmount.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.math.BigDecimal;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import kotlin.text.StringsKt;

import app.rdc.ui.RdcSingletonState;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$amountErrorMsg$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class AmountErrorMsgFn extends SuspendLambda implements Function5<Object, Object, Object, Object, Continuation<? super Integer>, Object> {
    public String amount;
    public String accountId;
    public RdcSingletonState accountState;
    public boolean isAmountCleared;
    // Shared by every instance that invoke creates from this one.
    public final RdcSubmitDepositViewModel viewModel;

    public AmountErrorMsgFn(RdcSubmitDepositViewModel viewModel, Continuation<? super AmountErrorMsgFn> $completion) {
        super(5, (Continuation) $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final String _amount = this.amount;
        final String _accountId = this.accountId;
        RdcSingletonState _accountState = this.accountState;
        Number value = null;
        // A cleared amount skips every check and returns null.
        if (!this.isAmountCleared) {
            int messageRes = 0;
            // The limit check needs both an account id and an amount. It runs before the pending
            // test, so an over-limit amount is reported even while the account state is Pending.
            if (_accountId != null && _amount != null) {
                // Text that does not parse as BigDecimal counts as zero here, so it never exceeds
                // a limit. The pattern and parse checks further down deal with such text.
                BigDecimal amountNum = StringsKt.toBigDecimalOrNull(_amount);
                if (amountNum == null) {
                    amountNum = BigDecimal.ZERO;
                }
                Double depositLimit = this.viewModel.getDepositLimit(_accountId);
                // A null or negative limit disables the check. Example: amount "150.00" with limit
                // 100.0 compares 150.00 with 100.0, so overLimit is true and msgOverLimit is
                // returned. With a limit of -1.0 the code falls through.
                final boolean overLimit = depositLimit != null && depositLimit.doubleValue() >= 0.0d
                        && amountNum.compareTo(BigDecimal.valueOf(depositLimit.doubleValue())) > 0;
                // Whatever isLoanAllowed returns, msgOverLimit comes back whenever overLimit is
                // true.
                if ((this.viewModel.isLoanAllowed(_accountId) && overLimit) || overLimit) {
                    return Integer.valueOf(R.string.msgOverLimit);
                }
            }
            boolean isPending = _accountState instanceof RdcSingletonState.Pending;
            // A Pending account state returns 0 instead of running the amount checks.
            if (!isPending) {
                if (_amount == null) {
                    messageRes = R.string.msgEnterAmount;
                } else if (!StringsKt.startsWith(_amount, "00", false) && (isPending || this.viewModel.amountPattern.matcher(_amount).matches())) {
                    if (!isPending) {
                        Object parsed;
                        try {
                            // Example: text that passes the pattern and parses to 0.005 is below
                            // 0.01 and yields msgInvalidAmount. A value of 0.01 or more leaves
                            // messageRes at 0.
                            parsed = Boolean.valueOf(Double.parseDouble(app.text.AmountText.plain(_amount)) >= 0.01d);
                        } catch (Throwable th) {
                            parsed = ResultKt.createFailure(th);
                        }
                        // A parse failure or an amount below one cent is invalid
                        if (!(parsed instanceof Result.Failure) ? !((Boolean) parsed).booleanValue() : true) {
                            messageRes = R.string.msgInvalidAmount;
                        }
                    }
                } else {
                    messageRes = R.string.msgInvalidAmount;
                }
                value = Integer.valueOf(messageRes);
            } else {
                value = Integer.valueOf(0);
            }
        }
        return value;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Continuation<? super Integer> continuation) {
        AmountErrorMsgFn amountErrorMsgFn = new AmountErrorMsgFn(this.viewModel, (Continuation) continuation);
        amountErrorMsgFn.amount = (String) p1;
        amountErrorMsgFn.accountId = (String) p2;
        amountErrorMsgFn.accountState = (RdcSingletonState) p3;
        amountErrorMsgFn.isAmountCleared = ((Boolean) p4).booleanValue();
        return amountErrorMsgFn.invokeSuspend(Unit.INSTANCE);
    }
}
