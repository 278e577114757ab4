/*
 * Lookup lists of code and name pairs for contact reasons, purposes, countries and states, plus a
 * preferred contact and saved authorized contacts.
 */
package com.cylavel.mfm.card_controls.json;

import androidx.annotation.Keep;

import com.cylavel.mfm.CodeNamePair;

import java.util.List;

@Keep
public class Dictionaries {
    public PreferredContact preferredContact;
    public List<CodeNamePair<String>> contactReasons;
    public List<CodeNamePair<String>> purposes;
    public List<CodeNamePair<String>> countries;
    public List<CodeNamePair<String>> states;
    public List<AuthorizedContact> authorizedContacts;
}
