/*
 * Reads the user_agent_pattern string from one XML node, with isMissing set when that node is
 * null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class UserAgentConfig implements Serializable {
    public final boolean isMissing;

    public final String userAgentPattern;

    public UserAgentConfig(XmlNode xml) {
        isMissing = xml == null;
        userAgentPattern = ConfigXml.getString(xml, "user_agent_pattern");
    }

}
