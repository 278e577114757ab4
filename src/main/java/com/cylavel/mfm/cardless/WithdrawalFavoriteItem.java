/*
 * Immutable favorite withdrawal setting: account id and name, amount and message. The constructor
 * sets each value once, and each is exposed as a final public field.
 */
package com.cylavel.mfm.cardless;

import androidx.annotation.Keep;

@Keep
public class WithdrawalFavoriteItem {
    public final String accountId;
    public final String accountName;
    public final String amount;
    public final String message;

    public WithdrawalFavoriteItem(String accountId, String accountName, String amount,
            String message) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.amount = amount;
        this.message = message;
    }
}
