/*
 * Reacts to the presentation state and the front and back files, adds a pending check to the
 * repository when both files exist, and returns the next presentation state. With both files
 * present and a state other than SuccessState or EmptyState, it appends a new CheckItem to
 * repository.items and yields ChecksReadyState for it. A ChecksReadyState with a file missing
 * becomes CancelledState, and anything else is returned unchanged. invoke copies the three
 * arguments into a fresh instance and runs invokeSuspend directly.
 */
package app.flow;

import com.cylavel.mfm.rdc.presentation.RdcPresentationState;
import com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel;

import kotlin.ResultKt;

import checks.CheckItem;
import checks.CheckSide;
import checks.CheckStatus;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import rdc.multicheck.repository.RdcMultiCheckRepository;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc_multicheck.presentation.view_model.RdcMultiCheckViewModel$captureState$1", f = "RdcMultiCheckViewModel.kt", l = {}, m = "invokeSuspend")
public final class CaptureState extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public RdcPresentationState rdcState;
    public File frontFile;
    public File backFile;
    public final RdcMultiCheckViewModel viewModel;

    public CaptureState(RdcMultiCheckViewModel rdcMultiCheckViewModel, Continuation<? super CaptureState> continuation) {
        super(4, (Continuation) continuation);
        this.viewModel = rdcMultiCheckViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        RdcPresentationState rdcPresentationState = this.rdcState;
        File file = this.frontFile;
        File file2 = this.backFile;
        // ChecksReadyState also passes this test, so each call with both files set appends one
        // more item, even when an item was already added for them.
        if (!(Intrinsics.areEqual(rdcPresentationState, RdcPresentationState.SuccessState.INSTANCE) || Intrinsics.areEqual(rdcPresentationState, RdcPresentationState.EmptyState.INSTANCE)) && file != null && file2 != null) {
            BigDecimal decimal = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(decimal, "ZERO");
            // The new item starts with a zero amount, Default side and Pending status.
            CheckItem checkItem = new CheckItem(file, file2, decimal, CheckSide.Default.INSTANCE, CheckStatus.Pending.INSTANCE, null);
            RdcMultiCheckRepository rdcMultiCheckRepository = this.viewModel.repository;
            // getClass() serves only to throw NullPointerException here if repository is null,
            // before the loop starts.
            rdcMultiCheckRepository.getClass();
            // Append the new check with a compare-and-set retry loop.
            Object value;
            // Re-reads the list and repeats until items.compareAndSet accepts the value it was computed from,
            // so a concurrent change causes a retry rather than a lost update.
            do {
                value = rdcMultiCheckRepository.items.getValue();
            } while (!rdcMultiCheckRepository.items.compareAndSet((List) value, CollectionsKt.plus((Collection) (List) value, CheckItem.copy(checkItem, null, CheckSide.Default.INSTANCE, null, null, 55))));
            // The returned state carries the id of the item built above, while the list receives
            // the copy made by CheckItem.copy.
            return new RdcPresentationState.ChecksReadyState(checkItem.id);
        } else if ((rdcPresentationState instanceof RdcPresentationState.ChecksReadyState) && (file == null || file2 == null)) {
            // Losing either file while in ChecksReadyState moves to CancelledState, and no list
            // entry is removed here.
            return RdcPresentationState.CancelledState.INSTANCE;
        }
        return rdcPresentationState;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        CaptureState continuationImpl2 = new CaptureState(this.viewModel, (Continuation) p3);
        continuationImpl2.rdcState = (RdcPresentationState) p0;
        continuationImpl2.frontFile = (File) p1;
        continuationImpl2.backFile = (File) p2;
        return continuationImpl2.invokeSuspend(Unit.INSTANCE);
    }
}
