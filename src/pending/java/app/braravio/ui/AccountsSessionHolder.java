package app.braravio.ui;

import app.text.DispatcherProvider;
import session.TextSession;

/**
 * Pairs the text session, held as a DispatcherProvider, with the accounts service.
 */
public final class AccountsSessionHolder {
  public final DispatcherProvider session;
  public final AccountsService service;

  public AccountsSessionHolder(TextSession textSession, AccountsService serviceInstance) {
    this.session = textSession;
    this.service = serviceInstance;
  }
}
