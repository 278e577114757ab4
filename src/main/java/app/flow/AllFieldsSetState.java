/*
 * Combines four values (front file, back file, amount and memo) into one Boolean that is true only
 * when none of them is null. invoke is the entry point: it builds a fresh instance per call,
 * stores the four arguments in fields and runs invokeSuspend at once, which never suspends.
 */
package app.flow;

import kotlin.ResultKt;

import java.io.File;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel$allFieldsSet$1", f = "RdcMultiCheckViewModel.kt", l = {}, m = "invokeSuspend")
public final class AllFieldsSetState extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public File frontFile;
    public File backFile;
    public String amount;
    public String memo;

    public AllFieldsSetState(Continuation<? super AllFieldsSetState> continuation) {
        super(5, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        File file = this.frontFile;
        File file2 = this.backFile;
        String str = this.amount;
        String str2 = this.memo;
        // Only null counts as missing, so an empty amount or memo string still yields true.
        return Boolean.valueOf((file == null || file2 == null || str == null || str2 == null) ? false : true);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4) {
        AllFieldsSetState continuationImpl2 = new AllFieldsSetState((Continuation) p4);
        continuationImpl2.frontFile = (File) p0;
        continuationImpl2.backFile = (File) p1;
        continuationImpl2.amount = (String) p2;
        continuationImpl2.memo = (String) p3;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
