/*
 * STUB (stand-in): the MiSnap capture SDK's check read by OCR (its MICR line's numbers), which no
 * registry serves.
 */
package com.miteksystems.misnap.documents;

public final class Check extends BaseDocument {
    private final String routingTransit;
    private final String accountNumber;
    private final String checkNumber;

    public Check(String routingTransit, String accountNumber, String checkNumber) {
        this.routingTransit = routingTransit;
        this.accountNumber = accountNumber;
        this.checkNumber = checkNumber;
    }

    public String getRoutingTransit() {
        return routingTransit;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCheckNumber() {
        return checkNumber;
    }
}
