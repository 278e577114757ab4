/*
 * Exposes the back image file only when a front image file exists, so no back image is reported
 * before a front one. invoke puts the two files on a new instance and returns the result of
 * invokeSuspend directly.
 */
package app.rdc.deposit;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$backImageFile$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class BackImageFileFn extends SuspendLambda implements Function3<File, File, Continuation<? super File>, Object> {
    public File imageFile;
    public File frontImageFile;

    public BackImageFileFn(Continuation<? super BackImageFileFn> $completion) {
        super(3, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = true;
        ResultKt.throwOnFailure(obj);
        final File imageFile = this.imageFile;
        final File frontImageFile = this.frontImageFile;
        Object obj2 = imageFile;
        // z ends up true exactly when frontImageFile is null, and then the result is replaced with
        // null. Example: back set and front null gives null; both set gives the back file. A null
        // back file yields null either way.
        if (frontImageFile != null) {
            z = false;
        }
        if (z) {
            obj2 = null;
        }
        return obj2;
    }

    @Override
    public final Object invoke(File p1, File p2, Continuation<? super File> continuation) {
        BackImageFileFn backImageFileFn = new BackImageFileFn((Continuation) continuation);
        backImageFileFn.imageFile = p1;
        backImageFileFn.frontImageFile = p2;
        return backImageFileFn.invokeSuspend(Unit.INSTANCE);
    }
}
