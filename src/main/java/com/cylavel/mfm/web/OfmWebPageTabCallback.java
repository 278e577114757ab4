/*
 * Declares one method that implementations use to receive an OfmWebPageTabFragment.
 */
package com.cylavel.mfm.web;

public interface OfmWebPageTabCallback {
    void attachTo(OfmWebPageTabFragment ofmWebPageTabFragment);
}
