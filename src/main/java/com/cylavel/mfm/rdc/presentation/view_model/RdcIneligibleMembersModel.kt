package com.cylavel.mfm.rdc.presentation.view_model

import androidx.lifecycle.ViewModel
import com.cylavel.mfm.auth.json.MemberAccount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rdc.repository.RdcRepository

/**
 * View model of the list of members that cannot deposit checks (the members whose accounts the
 * deposit service refused as not eligible).
 */
class RdcIneligibleMembersModel(
    private val rdcRepository: RdcRepository,
) : ViewModel() {
    /** The header's texts; null keeps the page's own. */
    class HeaderTexts(val headerText: CharSequence?, val subHeaderText: CharSequence?)

    /** Whether the page offers a close button (set by the page from its arguments). */
    val closeButtonVisible = MutableStateFlow(false)
    val closeVisible: StateFlow<Boolean> = closeButtonVisible

    val headerState: StateFlow<HeaderTexts?> = MutableStateFlow(null)

    val members: StateFlow<List<MemberAccount>?> = rdcRepository.selectedMembers
}
