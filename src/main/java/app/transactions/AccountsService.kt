package app.transactions

import app.braravio.ui.AccountEntry
import converter.JsonConverterFactory
import network.BaseApi
import okhttp3.OkHttpClient

/**
 * The middleware's AccountsService for the signed-in session: the client given here adds the
 * session's tokens.
 */
class AccountsService(
    okHttpClient: OkHttpClient,
    baseUrl: String,
    jsonConverterFactory: JsonConverterFactory
) : BaseApi<AccountEntry>(
    okHttpClient,
    baseUrl,
    AccountEntry::class.java,
    jsonConverterFactory,
    "AccountsService"
)
