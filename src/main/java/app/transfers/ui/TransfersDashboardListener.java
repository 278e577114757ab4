/*
 * Contract for objects that receive a TransfersDashboardFragment to bind to.
 */
package app.transfers.ui;

import com.cylavel.mfm.transfers.presentation.TransfersDashboardFragment;

public interface TransfersDashboardListener {
    void bindDashboardFragment(TransfersDashboardFragment dashboardFragment);
}
