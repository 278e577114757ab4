package app.rdc.ui;

import com.cylavel.mfm.rdc.presentation.RdcHistoryFragment;

/**
 * Fills the members of the deposit history (implemented by the fragment component, app.di.FragmentComponent).
 */
public interface RdcHistoryInjector {
    void injectRdcHistoryFragment(RdcHistoryFragment fragment);
}
