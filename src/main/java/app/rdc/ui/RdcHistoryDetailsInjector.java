package app.rdc.ui;

import com.cylavel.mfm.rdc.presentation.RdcHistoryDetailsFragment;

/**
 * Fills the members of the deposit details (implemented by the fragment component, app.di.FragmentComponent).
 */
public interface RdcHistoryDetailsInjector {
    void injectRdcHistoryDetailsFragment(RdcHistoryDetailsFragment fragment);
}
