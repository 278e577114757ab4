/*
 * Contract for objects that receive a TransferFragment to bind to.
 */
package app.transfers.ui;

import com.cylavel.mfm.transfers.presentation.TransferFragment;

public interface TransferFragmentListener {
    void bindTransferFragment(TransferFragment fragment);
}
