/*
 * Reads a title and a message_html string from one XML node, with isMissing set when that node is
 * null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class MessageHtmlConfig implements Serializable {
    public final boolean isMissing;

    public final String title;
    public final String messageHtml;

    public MessageHtmlConfig(XmlNode xml) {
        isMissing = xml == null;
        title = ConfigXml.getString(xml, "title");
        messageHtml = ConfigXml.getString(xml, "message_html");
    }

}
