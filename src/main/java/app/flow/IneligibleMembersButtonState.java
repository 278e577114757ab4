/*
 * Picks the screen state to show from an incoming ScreenState and a list, replacing it with
 * EmptyScreenState whenever the list is empty. invoke copies both arguments into a fresh instance
 * and runs invokeSuspend directly.
 */
package app.flow;

import com.cylavel.mfm.rdc.presentation.view_model.ScreenState;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcAccountsMenuViewModel$ineligibleMembersButtonState$1", f = "RdcAccountsMenuViewModel.kt", l = {}, m = "invokeSuspend")
public final class IneligibleMembersButtonState extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ScreenState state;
    public List members;

    public IneligibleMembersButtonState(Continuation<? super IneligibleMembersButtonState> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        ScreenState screenState = this.state;
        List list = (List) this.members;
        // An empty list overrides any incoming state. With one or more items the state passes
        // through unchanged. A null list throws NullPointerException here.
        if (list.isEmpty()) {
            return ScreenState.EmptyScreenState.INSTANCE;
        }
        return screenState;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        IneligibleMembersButtonState continuationImpl2 = new IneligibleMembersButtonState((Continuation) p2);
        continuationImpl2.state = (ScreenState) p0;
        continuationImpl2.members = (List) p1;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
