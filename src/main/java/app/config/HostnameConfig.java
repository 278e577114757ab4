/*
 * Holds the hostnames string read from one XML node, with isNull set when that node was null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class HostnameConfig implements Serializable {
    public final boolean isNull;
    public final String hostnames;

    public HostnameConfig(XmlNode xmlNode) {
        super();
        this.isNull = xmlNode == null;
        this.hostnames = ConfigXml.getString(xmlNode, "hostnames");
    }
}
