package app.rdc.ui;

import com.cylavel.mfm.rdc.presentation.RdcAlvetecFragment;

/**
 * Callback handed the Alvetec fragment on each update.
 */
public interface RdcAlvetecCallback {
    void onAlvetecUpdate(RdcAlvetecFragment rdcAlvetecFragment);
}
