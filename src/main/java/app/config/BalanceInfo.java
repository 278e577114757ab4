/*
 * Copies the available and ledger strings from one XML node into a serializable value, with isNull
 * recording whether the node passed in was null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class BalanceInfo implements Serializable {
    public final boolean isNull;
    public final String available;
    public final String ledger;

    public BalanceInfo(XmlNode xmlNode) {
        super();
        this.isNull = xmlNode == null;
        this.available = ConfigXml.getString(xmlNode, "available");
        this.ledger = ConfigXml.getString(xmlNode, "ledger");
    }
}
