/*
 * Reports whether the deposit form has everything it needs: a back image, a front image, an amount
 * and an account id. invoke casts its leading arguments onto a new instance and returns the
 * Boolean from invokeSuspend straight away.
 */
package app.rdc.deposit;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$allFieldsSet$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class AllFieldsSetFn extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Continuation<? super Boolean>, Object> {
    public File backImage;
    public File frontImage;
    public String amount;
    public String accountId;

    public AllFieldsSetFn(Continuation<? super AllFieldsSetFn> $completion) {
        super(6, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = false;
        ResultKt.throwOnFailure(obj);
        File _backImage = this.backImage;
        File _frontImage = this.frontImage;
        String _amount = this.amount;
        String _accountId = this.accountId;
        // True only when all four values are non-null; only null is tested, so an empty amount
        // string still counts as set. Example: both files set and amount "10" with accountId null
        // gives false.
        if (!(_backImage == null || _frontImage == null || _amount == null || _accountId == null)) {
            z = true;
        }
        return Boolean.valueOf(z);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Continuation<? super Boolean> continuation) {
        // Each cast throws ClassCastException when an argument is not a File or String. Null
        // arguments pass through the casts.
        AllFieldsSetFn allFieldsSetFn = new AllFieldsSetFn((Continuation) continuation);
        allFieldsSetFn.backImage = (File) p1;
        allFieldsSetFn.frontImage = (File) p2;
        allFieldsSetFn.amount = (String) p3;
        allFieldsSetFn.accountId = (String) p4;
        return allFieldsSetFn.invokeSuspend(Unit.INSTANCE);
    }
}
