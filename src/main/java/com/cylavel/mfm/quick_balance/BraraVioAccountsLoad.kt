package com.cylavel.mfm.quick_balance

import app.user.BraraVioAccountKeys
import com.cylavel.mfm.accounts.json.Account
import com.cylavel.mfm.accounts.json.AccountsRequest
import com.cylavel.mfm.auth.json.MemberAccount
import network.ApiResult
import quickbalanceauth.BraraVioWebAuthUseCase

/**
 * The member's accounts, asked of the AccountsService with the tokens of the sheet's refresh-token
 * sign-in (no signed-in session holds them); empty when the service fails.
 */
internal suspend fun BraraVioWebAuthUseCase.loadAccounts(accessToken: String?, memberToken: String?): List<Account> =
    (service.api.getAccounts("Bearer $accessToken", memberToken, AccountsRequest()) as? ApiResult.Success)?.value?.accounts.orEmpty()

/** The chosen accounts' keys. */
internal val BraraVioAccountKeys.data: Set<String> get() = accountKeys

/** The first member of a sign-in answer; throws NoSuchElementException when it names none. */
internal fun List<MemberAccount>?.first(): MemberAccount = orEmpty().iterator().next()
