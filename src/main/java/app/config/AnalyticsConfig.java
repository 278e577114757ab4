/*
 * Reads the advanced_analytics flag and the burst_interval number from one XML node through
 * ConfigXml, with isMissing set when that node is null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class AnalyticsConfig implements Serializable {
    public final boolean isMissing;

    public final Boolean advancedAnalytics;
    public final Integer burstInterval;

    public AnalyticsConfig(XmlNode xml) {
        isMissing = xml == null;
        advancedAnalytics = ConfigXml.getBoolean(xml, "advanced_analytics");
        burstInterval = ConfigXml.getInt(xml, "burst_interval");
    }

}
