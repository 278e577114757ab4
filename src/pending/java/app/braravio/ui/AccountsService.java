package app.braravio.ui;

import network.BaseApi;

import pl.w_2;

/**
 * Passes AccountEntry.class and the label AccountsService to BaseApi; baseUrl is not null-checked.
 */
public final class AccountsService extends BaseApi<AccountEntry> {
   public AccountsService(final w_2 okHttpClient, final String baseUrl, final qm.a_2 jsonConverterFactory) {
      vi.j_2.f(okHttpClient, "okHttpClient");
      vi.j_2.f(jsonConverterFactory, "jsonConverterFactory");
      super(okHttpClient, baseUrl, AccountEntry.class, jsonConverterFactory, "AccountsService");
   }
}
