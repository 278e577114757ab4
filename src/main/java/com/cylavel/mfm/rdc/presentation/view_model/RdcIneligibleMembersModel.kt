package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import rdc.repository.RdcRepository

/**
 * View model of the list of members that cannot deposit checks.
 */
class RdcIneligibleMembersModel(
    private val rdcRepository: RdcRepository,
) : ViewModel()
