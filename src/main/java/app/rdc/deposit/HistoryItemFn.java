/*
 * Finds the history item whose id matches the given history id, or null. invoke stores the id and
 * the item list on a new instance and runs the search at once.
 */
package app.rdc.deposit;

import com.cylavel.mfm.rdc.json.RdcHistoryItem;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.rdc.presentation.view_model.RdcHistoryDetailsViewModel$historyItem$1", f = "RdcHistoryDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class HistoryItemFn extends SuspendLambda implements Function3<String, List<? extends RdcHistoryItem>, Continuation<? super RdcHistoryItem>, Object> {
    public String historyId;
    public List items;

    public HistoryItemFn(Continuation<? super HistoryItemFn> $completion) {
        super(3, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final String _id = this.historyId;
        // Scans the list in order, and the first match wins if several items share the id. An
        // empty list gives null and a null list throws NullPointerException. areEqual is
        // null-safe, so a null historyId matches an item whose getItemId is null.
        Iterator it2 = ((Iterable) this.items).iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (Intrinsics.areEqual(((RdcHistoryItem) next).getItemId(), _id)) {
                return next;
            }
        }
        return null;
    }

    @Override
    public final Object invoke(String p1, List<? extends RdcHistoryItem> p2, Continuation<? super RdcHistoryItem> continuation) {
        HistoryItemFn historyItemFn = new HistoryItemFn((Continuation) continuation);
        historyItemFn.historyId = p1;
        historyItemFn.items = p2;
        return historyItemFn.invokeSuspend(Unit.INSTANCE);
    }
}
