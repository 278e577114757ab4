/*
 * Holds the behavior string read from one XML node, with isNull set when that node was null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class BehaviorConfig2 implements Serializable {
    public final boolean isNull;
    public final String behavior;

    public BehaviorConfig2(XmlNode xmlNode) {
        super();
        this.isNull = xmlNode == null;
        this.behavior = ConfigXml.getString(xmlNode, "behavior");
    }
}
