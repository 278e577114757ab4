/*
 * Declares a single operation that receives an AccountsFragment to act on.
 */
package app.ui.listeners;

import com.cylavel.mfm.accounts.AccountsFragment;

public interface AccountsFragmentInjector {
   void injectInto(AccountsFragment fragment);
}
