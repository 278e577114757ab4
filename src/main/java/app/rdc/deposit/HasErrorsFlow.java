/*
 * Folds four nullable error counts, for front image, back image, memo and amount, into a three-way
 * result: null, true or false. Each invoke copies the counts into a new instance and evaluates at
 * once, with no shared state.
 */
package app.rdc.deposit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$hasErrors$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class HasErrorsFlow extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    // Null means the count has not been reported; see invokeSuspend for how that is read.
    public Integer frontErrorCount;
    public Integer backErrorCount;
    public Integer amountErrorCount;
    public Integer memoErrorCount;

    public HasErrorsFlow(Continuation<? super HasErrorsFlow> completion) {
        super(5, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int frontErrors;
        int backErrors;
        int memoErrors;
        int amountErrors;
        ResultKt.throwOnFailure(result);
        Integer frontErrorCount = this.frontErrorCount;
        Integer backErrorCount = this.backErrorCount;
        Integer memoErrorCount = this.memoErrorCount;
        Integer amountErrorCount = this.amountErrorCount;
        boolean hasErrors = true;
        // Unknown (null) until at least one of the values is set
        boolean allNotErrorsCountable = (frontErrorCount == null && backErrorCount == null && memoErrorCount == null && amountErrorCount == null) ? true : false;
        if (allNotErrorsCountable) {
            return null;
        }
        // Once any count is known, each missing one counts as 0.
        frontErrors = frontErrorCount != null ? frontErrorCount.intValue() : 0;
        backErrors = backErrorCount != null ? backErrorCount.intValue() : 0;
        memoErrors = memoErrorCount != null ? memoErrorCount.intValue() : 0;
        if (amountErrorCount != null) {
            amountErrors = amountErrorCount.intValue();
        } else {
            amountErrors = 0;
        }
        // Only positive counts are errors, so zero and negative values count as none. For example,
        // front null, back 0, memo 2 and amount null gives true, while all four at 0 gives false.
        if (frontErrors <= 0 && backErrors <= 0 && memoErrors <= 0 && amountErrors <= 0) {
            hasErrors = false;
        }
        return hasErrors;
    }

    @Override
    public final Object invoke(Object frontErrorCount, Object backErrorCount, Object memoErrorCount, Object amountErrorCount, Object completion) {
        // Argument order is front, back, memo, amount, which differs from the field order. All
        // four casts accept null.
        HasErrorsFlow flow = new HasErrorsFlow((Continuation) completion);
        flow.frontErrorCount = (Integer) frontErrorCount;
        flow.backErrorCount = (Integer) backErrorCount;
        flow.memoErrorCount = (Integer) memoErrorCount;
        flow.amountErrorCount = (Integer) amountErrorCount;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
