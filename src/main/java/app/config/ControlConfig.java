/*
 * Reads the control_enabled flag from one XML node, with isMissing set when that node is null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class ControlConfig implements Serializable {
    public final boolean isMissing;

    public final Boolean controlEnabled;

    public ControlConfig(XmlNode xml) {
        isMissing = xml == null;
        controlEnabled = ConfigXml.getBoolean(xml, "control_enabled");
    }

}
