/*
 * Turns the item pager's resting page into the view model's selection: when a scroll stops, it
 * finds the snapped page and selects its position.
 */
package app.camera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The page the item pager settles on becomes the selected item. */
public final class PagerScrollListener extends RecyclerView.OnScrollListener {
    public final DepositViewHolder holder;

    public PagerScrollListener(DepositViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so pages passed during a drag or fling are not each
        // selected.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        View page = holder.snapHelper.findSnapView(holder.layoutManager);
        if (page == null) return;
        int position = holder.layoutManager.getPosition(page);
        Integer selected = holder.viewModel.selectedIndex().getValue();
        // Skips a page that is already selected, for example page 2 snapping back to page 2 after
        // a short drag.
        if (position != RecyclerView.NO_POSITION && (selected == null || selected != position)) {
            holder.selectedPosition = position;
            holder.viewModel.selectItem(position);
        }
    }
}
