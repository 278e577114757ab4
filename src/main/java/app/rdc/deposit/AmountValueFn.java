/*
 * Produces the current amount text, or null when a clear is requested. In that case it also
 * empties the view model's amountInput. invoke passes the same view model to each new instance.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$amountValue$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class AmountValueFn extends SuspendLambda implements Function3<String, Boolean, Continuation<? super String>, Object> {
    public String amount;
    public boolean clearAmount;
    public final RdcSubmitDepositViewModel viewModel;

    public AmountValueFn(RdcSubmitDepositViewModel viewModel, Continuation<? super AmountValueFn> $completion) {
        super(3, (Continuation) $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String _amount = this.amount;
        if (this.clearAmount) {
            // This write happens on every evaluation where clearAmount is true, not only the
            // first, and the returned value becomes null as well.
            this.viewModel.amountInput.setValue(null);
            _amount = null;
        }
        return _amount;
    }

    @Override
    public final Object invoke(String p1, Boolean p2, Continuation<? super String> continuation) {
        AmountValueFn amountValueFn = new AmountValueFn(this.viewModel, (Continuation) continuation);
        amountValueFn.amount = p1;
        // Unboxing p2 throws NullPointerException if the Boolean is null.
        amountValueFn.clearAmount = p2.booleanValue();
        return amountValueFn.invokeSuspend(Unit.INSTANCE);
    }
}
