/*
 * Returns the back image file unless a clear is requested. On a clear it empties the view model's
 * backImageState, moves its screen to CancelledState and returns null. Each call through invoke
 * builds a new instance that shares the same view model.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.RdcPresentationState;

import com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$backImageFile$2", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class BackImageFileResetFn extends SuspendLambda implements Function3<File, Boolean, Continuation<? super File>, Object> {
    public File file;
    public boolean clear;
    public final RdcSubmitDepositViewModel viewModel;

    public BackImageFileResetFn(RdcSubmitDepositViewModel viewModel, Continuation<? super BackImageFileResetFn> $completion) {
        super(3, (Continuation) $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final File _file = this.file;
        Object file = null;
        Object obj2 = _file;
        if (this.clear) {
            // backImageState is set to null before screen changes to CancelledState. Both writes
            // repeat every time clear is true.
            this.viewModel.backImageState.setValue(null);
            this.viewModel.screen.setValue(RdcPresentationState.CancelledState.INSTANCE);
        } else {
            // Without a clear, the file comes back unchanged, including when it is null.
            file = obj2;
        }
        return file;
    }

    @Override
    public final Object invoke(File p1, Boolean p2, Continuation<? super File> continuation) {
        BackImageFileResetFn backImageFileResetFn = new BackImageFileResetFn(this.viewModel, (Continuation) continuation);
        backImageFileResetFn.file = p1;
        // booleanValue on a null Boolean throws NullPointerException.
        backImageFileResetFn.clear = p2.booleanValue();
        return backImageFileResetFn.invokeSuspend(Unit.INSTANCE);
    }
}
