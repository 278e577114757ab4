/*
 * Scrolls the holder's pager to each new position value, with an animation when the value differs
 * from the holder's selectedPosition and at once otherwise, then stores the value as the new
 * selection.
 */
package app.camera;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPositionObserver implements Observer {

    public final DepositViewHolder owner;

    public ScrollPositionObserver(DepositViewHolder depositViewHolder) {
        this.owner = depositViewHolder;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value throws NullPointerException when it is unboxed below.
        Integer position = (Integer) obj;

        DepositViewHolder host = this.owner;

        int intValue = position;
        int selectedPosition = host.selectedPosition;
        RecyclerView pager = host.pager;
        if (intValue != selectedPosition) {
            pager.smoothScrollToPosition(intValue);
        } else {
            pager.scrollToPosition(intValue);
        }

        host.selectedPosition = intValue;
    }
}
