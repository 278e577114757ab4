/*
 * Carries the suspended state of LoadAllIwsZipUseCase.downloadFile between resumptions. L$0 and
 * L$1 keep a String and a File across the suspension point, and label records where to resume.
 * invokeSuspend stores the incoming result and calls downloadFile again, passing this object as
 * its continuation.
 */
package app.config;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.cylavel.mfm.iws.LoadAllIwsZipUseCase", f = "IwsAssetCreator.kt", l = 176, m = "downloadFile")
public final class DownloadFileContinuation extends ContinuationImpl {
    public String L$0;
    public File L$1;
    public Object result;
    public int label;
    public final LoadAllIwsZipUseCase this$0;

    public DownloadFileContinuation(LoadAllIwsZipUseCase $receiver, Continuation<? super app.config.DownloadFileContinuation> $completion) {
        super((Continuation) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the high bit of label on each resume while leaving its low bits, and so the
        // recorded resume point, unchanged.
        this.label |= 0x80000000;
        return LoadAllIwsZipUseCase.downloadFile(this.this$0, null, null, this);
    }
}
