/*
 * The four ways a payee can be paid: check, direct deposit, email or SMS.
 */
package com.cylavel.mfm.billpay.json;

import androidx.annotation.Keep;

@Keep
public enum PaymentOption {

    CHECK,

    DIRECTDEPOSIT,

    EMAIL,

    SMS

}
