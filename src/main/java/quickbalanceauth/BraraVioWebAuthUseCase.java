package quickbalanceauth;

import app.text.DispatcherProvider;

/**
 * Pairs the dispatchers the quick balance calls run on with the accounts service.
 */
public final class BraraVioWebAuthUseCase {
  public final DispatcherProvider session;
  public final BraraVioWebAuthService service;

  public BraraVioWebAuthUseCase(DispatcherProvider dispatchers, BraraVioWebAuthService serviceInstance) {
    this.session = dispatchers;
    this.service = serviceInstance;
  }
}
