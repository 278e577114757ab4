/*
 * Decides a Boolean for the fragment from the account list, a loading flag and a ShowState. It is
 * true only when there are accounts, nothing is loading and the state is HiddenViewState. invoke
 * copies the three values onto a new instance and evaluates at once.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.presentation.view_model.ShowState;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcAlvetecViewModel$fragmentState$1", f = "RdcAlvetecViewModel.kt", l = {}, m = "invokeSuspend")
public final class FragmentStateFn extends SuspendLambda implements Function4<List, Boolean, ShowState, Continuation<? super Boolean>, Object> {
    public List accounts;
    public boolean isLoading;
    public ShowState state;

    public FragmentStateFn(Continuation<? super FragmentStateFn> $completion) {
        super(4, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = false;
        ResultKt.throwOnFailure(obj);
        List _accounts = this.accounts;
        boolean _isLoading = this.isLoading;
        ShowState _state = this.state;
        // All three conditions must hold. Example: two accounts, not loading and HiddenViewState
        // gives true; an empty list or a true isLoading gives false. A null list throws
        // NullPointerException at isEmpty, and a null state fails the instanceof test.
        if (!((Collection) _accounts).isEmpty() && !_isLoading && (_state instanceof ShowState.HiddenViewState)) {
            z = true;
        }
        return Boolean.valueOf(z);
    }

    @Override
    public final Object invoke(List list, Boolean isLoading, ShowState showState, Continuation<? super Boolean> continuation) {
        FragmentStateFn fragmentStateFn = new FragmentStateFn((Continuation) continuation);
        fragmentStateFn.accounts = (List) list;
        // Unboxing isLoading throws NullPointerException when it is null.
        fragmentStateFn.isLoading = isLoading.booleanValue();
        fragmentStateFn.state = (ShowState) showState;
        return fragmentStateFn.invokeSuspend(Unit.INSTANCE);
    }
}
