/*
 * Describes an account a withdrawal can draw from: id, selection name and type.
 */
package com.cylavel.mfm.cardless;

import androidx.annotation.Keep;

import com.cylavel.mfm.accounts.json.AccountType;

@Keep
public class WithdrawalAccount {
    public String id;
    public String selectionName;
    public AccountType accountType;
}
