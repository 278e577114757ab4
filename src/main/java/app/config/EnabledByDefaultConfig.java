/*
 * Reads the enabled_by_default flag from one XML node, with isMissing set when that node is null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class EnabledByDefaultConfig implements Serializable {
    public final boolean isMissing;

    public final Boolean enabledByDefault;

    public EnabledByDefaultConfig(XmlNode xml) {
        isMissing = xml == null;
        enabledByDefault = ConfigXml.getBoolean(xml, "enabled_by_default");
    }

}
