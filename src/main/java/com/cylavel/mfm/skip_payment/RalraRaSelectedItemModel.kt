package com.cylavel.mfm.skip_payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.FormatUtilsKt
import app.transactions.AccountsRepository
import com.cylavel.mfm.MwResponse
import com.cylavel.mfm.skip_a_pay.json.SkipAPayLoan
import java.time.LocalDate
import kotlinx.coroutines.launch
import ralrara.LoadRalraRaUseCase

/**
 * View model of the item selected for Skip-a-Pay: the member's loans whose next payment the
 * service's settings let them skip ([items]), and the one chosen ([selected]).
 */
class RalraRaSelectedItemModel(
    private val loadRalraRa: LoadRalraRaUseCase,
    private val accountsRepository: AccountsRepository,
) : ViewModel() {
    /** A loan payment that may be skipped: the loan's account name and the payment's due date. */
    class Item(val loan: SkipAPayLoan, val name: String, val dueDate: String)

    /** Null until the settings are in; empty when none can be skipped or they could not be had. */
    val items = MutableLiveData<List<Item>?>()
    /** The settings could not be had. */
    val failed = MutableLiveData(false)
    val selected = MutableLiveData<Item?>()

    fun load() {
        viewModelScope.launch {
            val settings = loadRalraRa.getEligibleAccounts()
            failed.value = settings == null || settings.isMwError
            items.value = settings?.eligibleLoans.orEmpty().map { loan ->
                val account = accountsRepository.getAccount(loan.accountKey)
                Item(loan, account?.displayName ?: account?.name ?: loan.accountKey,
                    FormatUtilsKt.formatDate(LocalDate.parse(loan.paymentDueDate).atStartOfDay()))
            }
        }
    }

    /** Skips the chosen payment; the service's answer. A failed call throws. */
    suspend fun skipSelected(): MwResponse = loadRalraRa.skipPayment(selected.value!!.loan.accountKey)
}
