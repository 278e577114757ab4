package mapping;

import java.util.List;

import app.deposit2.DepositItem;
import kotlin.jvm.functions.Function1;

/** The scrubber's header: the number of items of the deposit (0 while there are none). */
public final class ItemsHeaderFunction implements Function1<List<DepositItem>, Integer> {
    @Override
    public Integer invoke(List<DepositItem> items) {
        return items == null ? 0 : items.size();
    }
}
