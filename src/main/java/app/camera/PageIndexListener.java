/*
 * Forwards a page selection to the view model reached through the adapter's outer DepositPager,
 * storing the index as the selected one.
 */
package app.camera;

public final class PageIndexListener implements IndexListener {
    public final DepositPager.Adapter adapter;

    public PageIndexListener(DepositPager.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageSelected(int index) {
        this.adapter.outer.viewModel.setSelectedIndex(index);
    }
}
