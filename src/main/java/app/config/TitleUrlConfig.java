/*
 * Reads a title and a url string from one XML node, with isMissing set when that node is null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class TitleUrlConfig implements Serializable {
    public final boolean isMissing;

    public final String title;
    public final String url;

    public TitleUrlConfig(XmlNode xml) {
        isMissing = xml == null;
        title = ConfigXml.getString(xml, "title");
        url = ConfigXml.getString(xml, "url");
    }

}
