/*
 * Plain data holder for one bill-pay account: its id, type code, name, key and whether it is the
 * preferred account.
 */
package com.cylavel.mfm.billpay.json;

import androidx.annotation.Keep;

@Keep
public class BillPayAccount {
    public String id;
    public String accountTypeCode;
    public String bpName;
    public String bpKey;
    public boolean isPreferredAcc;

}
