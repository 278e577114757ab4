package app.rdc.ui

import analytics.SetupAnalyticsUseCase
import app.di.FragmentComponent
import com.cylavel.mfm.rdc.presentation.RdcNewDepositFragment
import com.cylavel.mfm.rdc_dummy.DummyCameraContract
import com.cylavel.mfm.rdc_multicheck.presentation.RdcConfirmBatchDetailsFragment
import rdcui.RdcBaseFragment

/**
 * Fills the check deposit pages from the fragment component: their analytics, and for the pages
 * that take photos of checks the activity's result registry and the capture contract. The capture
 * of this build is the dummy camera (FEATURE_RDCDUMMY_INCLUDED); the vendors' capture SDKs are not
 * part of it. The multi-check batch's page, which has no injected members, is filled the same way.
 */
object RdcInjection {
    @JvmStatic
    fun inject(component: FragmentComponent, fragment: fragments.BaseFragment) {
        val analytics = SetupAnalyticsUseCase(component.appComponent.analyticsSettings.get())
        if (fragment is RdcBaseFragment) fragment.logEventsUseCase = analytics
        if (fragment is RdcNewDepositFragment) {
            fragment.activityResultRegistry = component.fragment.requireActivity().activityResultRegistry
            fragment.cameraContract = DummyCameraContract()
            fragment.setupAnalyticsUseCase = analytics
        }
    }

    /** The multi-check batch's page takes photos of checks too. */
    @JvmStatic
    fun inject(fragment: batch.BaseFragment) {
        if (fragment is RdcConfirmBatchDetailsFragment) {
            fragment.activityResultRegistry = fragment.requireActivity().activityResultRegistry
            fragment.cameraContract = DummyCameraContract()
        }
    }
}
