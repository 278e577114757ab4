package app.rdc.ui;

import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment;

/**
 * Fills the members of the deposit's confirm and result page (implemented by the fragment component, app.di.FragmentComponent).
 */
public interface RdcConfirmResultInjector {
    void injectRdcConfirmResultFragment(RdcConfirmResultFragment fragment);
}
