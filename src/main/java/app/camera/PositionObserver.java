package app.camera;

import androidx.lifecycle.Observer;

/**
 * Passes each selected-index value, exactly as it is received, to the static
 * DepositPager.Adapter.updateSelection for this pager's adapter.
 */
public final class PositionObserver implements Observer {
    public final DepositPager pager;

    public PositionObserver(DepositPager depositPager) {
        this.pager = depositPager;
    }

    @Override
    public final void onChanged(Object obj) {
        DepositPager.Adapter.updateSelection(this.pager.adapter, (Integer) obj);
    }
}
