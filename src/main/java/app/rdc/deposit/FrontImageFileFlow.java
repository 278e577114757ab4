/*
 * Filters the front image file through a retake flag. On retake it also clears the view model's
 * front image state and moves its screen to CancelledState. Each invoke copies its two arguments
 * into a new instance and runs invokeSuspend at once.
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

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$frontImageFile$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class FrontImageFileFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean isRetake;
    public File frontFile;
    public final RdcSubmitDepositViewModel model;

    public FrontImageFileFlow(RdcSubmitDepositViewModel model, Continuation<? super FrontImageFileFlow> completion) {
        super(3, (Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        File frontFile = this.frontFile;
        boolean isRetake = this.isRetake;
        // On retake the file is dropped even when present, so the result is null. Without retake
        // the file passes through, null or not, and nothing is written to the model.
        if (isRetake) {
            this.model.frontImageState.setValue(null);
            this.model.screen.setValue(RdcPresentationState.CancelledState.INSTANCE);
            frontFile = null;
        }
        return frontFile;
    }

    @Override
    public final Object invoke(Object frontFile, Object isRetake, Object completion) {
        // Argument order is frontFile, isRetake. isRetake is unboxed, so null there throws
        // NullPointerException.
        FrontImageFileFlow flow = new FrontImageFileFlow(this.model, (Continuation) completion);
        flow.frontFile = (File) frontFile;
        flow.isRetake = ((Boolean) isRetake).booleanValue();
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
