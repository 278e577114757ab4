/*
 * Holds one travel notice: dates, purpose, card ids, destinations, contacts and verification
 * values. The lists and preferredContact start non-null. The copy constructor gives the copy its
 * own lists and contact objects.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Travel {
    public String travelId;
    public LocalDateTime beginDateUtc;
    public LocalDateTime endDateUtc;
    public String purpose;
    public List<String> cardIds = new ArrayList<>();
    public List<Destination> destinations = new ArrayList<>();
    public PreferredContact preferredContact = new PreferredContact();
    public AuthorizedContact authorizedContact;
    public Boolean editable;
    public String ssn;
    public String cvv2;

    public Travel() {
    }

    /**
     * Builds new lists holding the same Destination and card id elements, so adding or removing
     * items in the copy leaves another untouched. another.destinations and another.cardIds must be
     * non-null, or the ArrayList constructor throws NullPointerException.
     */
    public Travel(Travel another) {
        beginDateUtc = another.beginDateUtc;
        endDateUtc = another.endDateUtc;
        travelId = another.travelId;
        editable = another.editable;
        destinations = new ArrayList<>(another.destinations);
        cardIds = new ArrayList<>(another.cardIds);
        purpose = another.purpose;
        // When another has no preferred contact, the copy keeps the fresh PreferredContact from
        // the field initializer rather than null.
        if (another.preferredContact != null) {
            preferredContact = new PreferredContact(another.preferredContact);
        }
        // When the source has no authorized contact, authorizedContact stays null.
        if (another.authorizedContact != null) {
            authorizedContact = new AuthorizedContact(another.authorizedContact);
        }
        ssn = another.ssn;
        cvv2 = another.cvv2;
    }
}
