/*
 * Reads a behavior string and a message string from one XML node, with isMissing set when that
 * node is null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class BehaviorConfig implements Serializable {
    public final boolean isMissing;

    public final String behavior;
    public final String message;

    public BehaviorConfig(XmlNode xml) {
        isMissing = xml == null;
        behavior = ConfigXml.getString(xml, "behavior");
        message = ConfigXml.getString(xml, "message");
    }

}
