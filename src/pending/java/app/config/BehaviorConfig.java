package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class BehaviorConfig implements Serializable {
    public final boolean isMissing;

    public final String behavior;
    public final String message;

    public BehaviorConfig(XmlNode xml) {
        // True only for a null node; behavior and message are read regardless.
        isMissing = xml == null;
        behavior = androidx.activity.q_2.j(xml, "behavior");
        message = androidx.activity.q_2.j(xml, "message");
    }

}
