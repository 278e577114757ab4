/*
 * Holds one payee's details from bill-pay responses, including nested payment-date data and three
 * enums. toString gives the nickname when it is non-empty and otherwise the name.
 * PAYEE_EQUIVALENCE lets Guava collections and helpers treat two payees as the same when their
 * local ids match or their global ids match.
 */
package com.cylavel.mfm.billpay.json;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import com.google.common.base.Equivalence;

@Keep
public class Payee {
    public String localId;

    public String globalId;

    public String name;

    public String secondLineDisplayName;

    public String displayName;

    public String nickname;

    public String phone;
    public String subscriberAccountNumber;
    public String email;
    public PaymentOption paymentOption;
    public String payAccountNumber;
    public PayAccountType payAccountType;
    public PayeeType payeeType;
    public String routingNumber;
    public String address1;
    public String address2;
    public String city;
    public String state;
    public String zipCode;

    public String keyword;

    public String isListed;

    public DateToPay dateToPay;

    public BigDecimal lastPaymentAmount;

    public Date lastPaymentDateUtc;

    public Status status;

    /**
     * StringUtils.isEmpty treats both null and empty as empty, so either kind of nickname falls
     * back to name; the result is null when both nickname and name are unset.
     */
    @Override
    public String toString() {
        final String title;
        if (StringUtils.isEmpty(nickname)) {
            title = name;
        } else {
            title = nickname;
        }
        return title;
    }

    /**
     * Two payees are equivalent when payee1 has a non-null localId equal to payee2's, or a
     * non-null globalId equal to payee2's; a null id on the first payee never matches on that id.
     * Guava's Equivalence handles null payees and same-reference pairs before calling
     * doEquivalent.
     */
    public static final Equivalence<Payee> PAYEE_EQUIVALENCE = new Equivalence<Payee>() {
        @Override
        public boolean doEquivalent(Payee payee1, Payee payee2) {
            return payee1.localId != null && payee1.localId.equals(payee2.localId) ||
                    payee1.globalId != null && payee1.globalId.equals(payee2.globalId);
        }

        @Override
        public int doHash(Payee payee) {
            // Payees match on either id alone, so neither id can feed the result; all payees
            // share one fixed hash.
            int hash = -1715977277;

            return hash;
        }
    };

    /**
     * Scheduling data for paying this payee: a day count and the UTC earliest, cut-off and next
     * payment dates.
     */
    @Keep
    public static class DateToPay {
        public int daysToPay;
        public Date earliestDateUtc;
        public Date cutOffDateUtc;
        public Date nextDateUtc;
    }

    @Keep
    public enum PayAccountType {
        UNKNOWN, CHECKING, SAVINGS
    }

    @Keep
    public enum PayeeType {
        UNKNOWN, INDIVIDUAL, BUSINESS, FI
    }

    @Keep
    public enum Status {
        ACTIVE, INACTIVE
    }
}
