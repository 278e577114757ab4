/*
 * Reads a screen names section whose common child supplies a screen_name_format string. The common
 * lookup runs on the outer node and a CommonConfig is always built, with its own isMissing set
 * whenever getChild returns null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class ScreenNamesConfig implements Serializable {
    public static final class CommonConfig implements Serializable {
        public final boolean isMissing;

        public final String screenNameFormat;

        public CommonConfig(XmlNode xml) {
            isMissing = xml == null;
            screenNameFormat = ConfigXml.getString(xml, "screen_name_format");
        }

    }

    public final boolean isMissing;

    public final CommonConfig common;

    public ScreenNamesConfig(XmlNode xml) {
        isMissing = xml == null;
        common = new CommonConfig(XmlNode.getChild(xml, "common"));
    }

}
