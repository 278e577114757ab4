/*
 * Decides whether the progress overlay is shown from the account state, the load state and the
 * item list. Each invoke copies them into a new instance and evaluates at once.
 */
package app.rdc.deposit;

import app.rdc.account.AccountState;
import app.rdc.ui.LoadState;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel$progressOverlayState$1", f = "RdcAlvetecViewModel.kt", l = {}, m = "invokeSuspend")
public final class ProgressOverlayStateFlow extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public LoadState progressState;
    public List items;
    public AccountState accountState;

    public ProgressOverlayStateFlow(Continuation<? super ProgressOverlayStateFlow> completion) {
        super(4, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AccountState accountState = this.accountState;
        LoadState progressState = this.progressState;
        List list = this.items;
        boolean showOverlay = false;
        // Shown while Saving, or when the list is empty and the account is Loaded. items is read
        // first, so it must be non-null in every case, even when progressState is Saving. For
        // example, an empty list with an Error account and Submitting gives false.
        if ((list.isEmpty() && (accountState instanceof AccountState.Loaded)) || Intrinsics.areEqual(progressState, LoadState.Saving.INSTANCE)) {
            showOverlay = true;
        }
        return showOverlay;
    }

    @Override
    public final Object invoke(Object accountState, Object progressState, Object items, Object completion) {
        // Argument order is accountState, progressState, items. The casts accept null, but a null
        // items fails in invokeSuspend.
        ProgressOverlayStateFlow flow = new ProgressOverlayStateFlow((Continuation) completion);
        flow.accountState = (AccountState) accountState;
        flow.progressState = (LoadState) progressState;
        flow.items = (List) items;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
