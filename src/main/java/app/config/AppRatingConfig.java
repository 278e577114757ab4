/*
 * Copies the days and launches integers from one XML node into a serializable value, with isNull
 * recording whether the node passed in was null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class AppRatingConfig implements Serializable {

    public final boolean isNull;
    public final Integer days;
    public final Integer launches;

    public AppRatingConfig(XmlNode xmlNode) {
        super();
        this.isNull = xmlNode == null;
        this.days = ConfigXml.getInt(xmlNode, "days");
        this.launches = ConfigXml.getInt(xmlNode, "launches");
    }
}
