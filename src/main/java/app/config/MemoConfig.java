/*
 * Reads the show_memo flag from one XML node, with isMissing set when that node is null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class MemoConfig implements Serializable {
    public final boolean isMissing;

    public final Boolean showMemo;

    public MemoConfig(XmlNode xml) {
        isMissing = xml == null;
        showMemo = ConfigXml.getBoolean(xml, "show_memo");
    }

}
