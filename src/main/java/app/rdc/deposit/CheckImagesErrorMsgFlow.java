/*
 * Chooses the photo error result for the deposit screen. It returns null when nothing is shown, 0
 * when both images are present, or a string resource id when an image is missing. Each invoke
 * copies its four arguments into a new instance and evaluates invokeSuspend straight away.
 */
package app.rdc.deposit;

import app.rdc.ui.RdcSingletonState;
import com.cylavel.ofxclmobile.catholicfcu.R;
import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcSubmitDepositViewModel$checkImagesErrorMsg$1", f = "RdcSubmitDepositViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckImagesErrorMsgFlow extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean isProcessing;
    public RdcSingletonState depositState;
    public File backFile;
    public File frontFile;

    public CheckImagesErrorMsgFlow(Continuation<? super CheckImagesErrorMsgFlow> completion) {
        super(5, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RdcSingletonState depositState = this.depositState;
        File frontFile = this.frontFile;
        File backFile = this.backFile;
        boolean isProcessing = this.isProcessing;
        // No message unless the state is cancelled or failed and nothing is processing
        Object shownState = !(((depositState instanceof RdcSingletonState.Cancelled) || (depositState instanceof RdcSingletonState.Failed)) && !isProcessing)
            ? null : depositState;
        // Once the state passes, both files present yield 0 and either file null yields the photos
        // error label. For example, Failed, not processing and backFile null gives that resource
        // id, while Failed and processing gives null.
        return shownState == null 
            ? null 
            : new Integer(!(frontFile == null || backFile == null) 
                ? 0 
                : R.string.rdcNewDepositCheckPhotosErrorLabel);
    }

    @Override
    public final Object invoke(Object depositState, Object frontFile, Object backFile, Object isProcessing, Object completion) {
        CheckImagesErrorMsgFlow flow = new CheckImagesErrorMsgFlow((Continuation) completion);
        flow.depositState = (RdcSingletonState) depositState;
        flow.frontFile = (File) frontFile;
        flow.backFile = (File) backFile;
        flow.isProcessing = ((Boolean) isProcessing).booleanValue();
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
