/*
 * Works out which batch error label, if any, to show for the check images from the current RDC
 * state and check list state. invoke builds a fresh instance of this three-argument coroutine
 * lambda, stores the first two arguments in its fields and runs invokeSuspend at once.
 * invokeSuspend reads the fields back, never suspends and returns a string resource id boxed as
 * Integer.
 */
package com.cylavel.mfm.rdc_multicheck.presentation.view_model;

import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.ResultKt;

import java.util.Objects;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.rdc.ui.RdcSingletonState;

import kotlin.jvm.functions.Function3;

import kotlin.NoWhenBranchMatchedException;

/**
 * Combines the RDC state and the check list state into an error message resource.
 *
 * Yields null unless the RDC state is cancelled or failed, and 0 when there is no error to show.
 */
@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel$checkImagesErrorMsg$1", f = "RdcMultiCheckViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckImagesErrorMsgLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke before invokeSuspend runs; each call uses a fresh instance, so no state is shared
    // between calls.
    public RdcSingletonState state;
    public CheckListState checkState;

    public CheckImagesErrorMsgLambda(Continuation<? super CheckImagesErrorMsgLambda> continuation) {
        // The 3 is the arity reported to the coroutine runtime, matching Function3.
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure; otherwise the resume value is ignored.
        ResultKt.throwOnFailure(obj);
        RdcSingletonState rdcSingletonState = this.state;
        CheckListState checkListState = this.checkState;
        int i = 0;

        boolean z = true;
        boolean z2 = ((rdcSingletonState instanceof RdcSingletonState.Cancelled) || (rdcSingletonState instanceof RdcSingletonState.Failed));
        if (!z2) {
            z = false;
        }
        // Setting the state to null when it is neither Cancelled nor Failed folds that gate into
        // the single null check below.
        if (!z) {
            rdcSingletonState = null;
        }
        if (rdcSingletonState == null) {
            return null;
        }
        // Only NoChecks and ChecksAttached are handled; any other CheckListState subclass reaches
        // the throw.
        boolean z3 = checkListState instanceof CheckListState.NoChecks;
        if (z3) {
            i = R.string.rdcBatchErrorNoChecksLabel;
        } else if (checkListState instanceof CheckListState.ChecksAttached) {
            CheckListState.BatchState batchState = ((CheckListState.ChecksAttached) checkListState).batchState;
            // NotStarted and Pending match neither branch and leave i at 0: a Failed state with
            // ChecksAttached(2, Pending) yields 0, while the same state with NoValidChecks yields
            // the no-valid-checks label.
            if (Objects.equals(batchState, CheckListState.BatchState.NoValidChecks.INSTANCE)) {
                i = R.string.rdcBatchErrorNoValidChecksLabel;
            } else if (Objects.equals(batchState, CheckListState.BatchState.InProgress.INSTANCE)) {
                i = R.string.rdcBatchErrorInProgressLabel;
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return Integer.valueOf(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument is the caller's continuation, which becomes this lambda's completion.
        CheckImagesErrorMsgLambda lambda = new CheckImagesErrorMsgLambda((Continuation) obj3);
        lambda.state = (RdcSingletonState) obj;
        lambda.checkState = (CheckListState) obj2;
        // Unit as the resume value lets throwOnFailure pass, and the label is returned straight to
        // the caller.
        return lambda.invokeSuspend(Unit.INSTANCE);
    }
}
