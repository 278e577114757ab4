/*
 * Builds the client for AccountEntry calls by handing the HTTP client, base URL and JSON converter
 * to BaseApi under the label AccountsService.
 */
package quickbalanceauth;

import app.braravio.ui.AccountEntry;

import converter.JsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

import network.BaseApi;

import okhttp3.OkHttpClient;

/**
 * Passes AccountEntry.class and the label AccountsService to BaseApi; baseUrl is not null-checked.
 */
public final class BraraVioWebAuthService extends BaseApi<AccountEntry> {
   public BraraVioWebAuthService(final OkHttpClient okHttpClient, final String baseUrl, final JsonConverterFactory jsonConverterFactory) {
      super(okHttpClient, baseUrl, AccountEntry.class, jsonConverterFactory, "AccountsService");
      // Java requires the super call first, so these checks run only after BaseApi has already
      // received the arguments.
      Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
      Intrinsics.checkNotNullParameter(jsonConverterFactory, "jsonConverterFactory");
   }
}
