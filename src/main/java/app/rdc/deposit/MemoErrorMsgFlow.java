/*
 * Picks the memo validation message as a string resource id, using the two patterns held by the
 * view model. Each invoke copies its arguments into a new instance and evaluates at once.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;
import com.cylavel.ofxclmobile.catholicfcu.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$memoErrorMsg$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class MemoErrorMsgFlow extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public String memo;
    public boolean isConfirmed;
    public final RdcSubmitDepositViewModel model;

    public MemoErrorMsgFlow(RdcSubmitDepositViewModel model, Continuation<? super MemoErrorMsgFlow> completion) {
        super(4, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String memo = this.memo;
        // Returns null once confirmed, and 0 for no error, including a null memo. Both patterns
        // use matches(), so the whole memo must fit each one. The character check runs first, so a
        // memo that fails both reports the character message.
        Object errorMsg = this.isConfirmed
            ? null 
            : (memo == null 
                ? new Integer(0) 
                : (!this.model.memoCharactersPattern.matcher(memo).matches() 
                    ? new Integer(R.string.rdcMemoValidationCharactersErrorMsg) 
                    : (!this.model.memoLengthPattern.matcher(memo).matches() 
                        ? new Integer(R.string.rdcMemoValidationLengthErrorMsg) 
                        : new Integer(0))));
        return errorMsg;
    }

    @Override
    public final Object invoke(Object memo, Object depositState, Object isConfirmed, Object completion) {
        // Arguments are memo, depositState, isConfirmed. isConfirmed is unboxed, so null there
        // throws NullPointerException.
        MemoErrorMsgFlow flow = new MemoErrorMsgFlow(this.model, (Continuation) completion);
        flow.memo = (String) memo;
        flow.isConfirmed = ((Boolean) isConfirmed).booleanValue();
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
