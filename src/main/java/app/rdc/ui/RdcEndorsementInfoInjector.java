package app.rdc.ui;

import com.cylavel.mfm.rdc.presentation.RdcEndorsementInfoDialog;

/**
 * Fills the members of the endorsement instructions (implemented by the fragment component, app.di.FragmentComponent).
 */
public interface RdcEndorsementInfoInjector {
    void injectRdcEndorsementInfoDialog(RdcEndorsementInfoDialog dialog);
}
