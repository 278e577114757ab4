/*
 * Pairs the front and back image files into a list for preview, front first. Each invoke copies
 * both arguments into a fresh instance and builds the list at once.
 */
package app.rdc.deposit;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Hands both image files to listOf. Either may be null, since the casts in invoke accept null.
 */
@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$checkImagesForPreview$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckImagesForPreviewFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public File frontFile;
    public File backFile;

    public CheckImagesForPreviewFlow(Continuation<? super CheckImagesForPreviewFlow> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The list always holds exactly two entries, front at index 0 and back at index 1. Its
        // size therefore never shows how many images exist, and each entry has to be checked for
        // null.
        return CollectionsKt.listOf(new File[]{this.frontFile, this.backFile});
    }

    @Override
    public final Object invoke(Object frontFile, Object backFile, Object completion) {
        CheckImagesForPreviewFlow flow = new CheckImagesForPreviewFlow((Continuation) completion);
        flow.frontFile = (File) frontFile;
        flow.backFile = (File) backFile;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
