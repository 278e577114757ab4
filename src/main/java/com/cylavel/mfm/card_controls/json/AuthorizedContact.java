/*
 * Holds one authorized contact's name, phone, relation and contact reason. The copy constructor
 * copies it field by field, and EQUIVALENCE lets Guava compare contacts by name only.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.util.Objects;

import com.google.common.base.Equivalence;

@Keep
public class AuthorizedContact {
    public String firstName;
    public String lastName;
    public String phone;
    public String relationToCardHolder;
    public String contactReason;
    public String contactReasonText;

    public AuthorizedContact() {
    }

    /**
     * Copies all six fields; they are Strings, so the copy shares no mutable state with another.
     */
    public AuthorizedContact(AuthorizedContact another) {
        firstName = another.firstName;
        lastName = another.lastName;
        phone = another.phone;
        relationToCardHolder = another.relationToCardHolder;
        contactReason = another.contactReason;
        contactReasonText = another.contactReasonText;
    }

    /**
     * Two contacts match when both lastName and firstName are equal, with null equal to null;
     * phone, relation and reason fields are ignored.
     */
    public static final Equivalence<AuthorizedContact> EQUIVALENCE = new Equivalence<AuthorizedContact>() {
        @Override
        public boolean doEquivalent(AuthorizedContact a, AuthorizedContact b) {
            return Objects.equals(a.lastName, b.lastName) &&
                    Objects.equals(a.firstName, b.firstName);
        }

        // Hashes exactly the two fields that doEquivalent compares, so matching contacts always
        // get equal hashes. A null name uses a fixed substitute value, and the int arithmetic
        // wraps on overflow.
        @Override
        public int doHash(AuthorizedContact contact) {
            int hash = contact.firstName == null ? 1214325001 : contact.firstName.hashCode();
            hash -= 1951227585;
            hash *= 2116249331;
            hash += contact.lastName == null ? -1546281125 : contact.lastName.hashCode();
            return hash;
        }
    };
}
