package com.cylavel.mfm.rdc_multicheck.presentation.view_model

import androidx.lifecycle.ViewModel
import rdc.multicheck.repository.RdcMultiCheckRepository

/**
 * View model of the list of members that cannot deposit a batch of checks.
 */
class RdcIneligibleMembersViewModel(
    private val rdcMultiCheckRepository: RdcMultiCheckRepository,
) : ViewModel()
