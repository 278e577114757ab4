/*
 * Decides whether the empty view is shown from the load state and the item list. Each invoke
 * copies both into a new instance and evaluates at once, with no shared state.
 */
package app.rdc.deposit;

import app.rdc.ui.LoadState;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryViewModel$emptyViewVisibilityState$1", f = "RdcHistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmptyViewVisibilityStateFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public LoadState progressState;
    public List items;

    public EmptyViewVisibilityStateFlow(Continuation<? super EmptyViewVisibilityStateFlow> completion) {
        super(3, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LoadState progressState = this.progressState;
        List list = this.items;
        // Refreshing alone is enough, while Empty also needs an empty list. The list is read only
        // when the state is Empty, so a null list throws NullPointerException only then. For
        // example, Empty with three items gives false.
        boolean showEmptyView = (Intrinsics.areEqual(progressState, LoadState.Refreshing.INSTANCE) || (Intrinsics.areEqual(progressState, LoadState.Empty.INSTANCE) && list.isEmpty())) ? true : false;
        return showEmptyView;
    }

    @Override
    public final Object invoke(Object progressState, Object items, Object completion) {
        // Argument order is progressState, then items.
        EmptyViewVisibilityStateFlow flow = new EmptyViewVisibilityStateFlow((Continuation) completion);
        flow.progressState = (LoadState) progressState;
        flow.items = (List) items;
        return flow.invokeSuspend(Unit.INSTANCE);
    }
}
