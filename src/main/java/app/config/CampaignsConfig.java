/*
 * Reads a campaigns section: a config URL, an ad URL and one CampaignConfig per Campaign child.
 * Each CampaignConfig reads from its own node an ad URL, minimum and maximum screen width and
 * height, a display count, close button and reopen flags, a timeout, alignment, height,
 * orientation and display type strings, inline HTML, an HTML template and a screens string. All
 * values are taken through ConfigXml and stored as read, with no checks between them.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CampaignsConfig implements Serializable {
    public static final class CampaignConfig implements Serializable {
        public final boolean isMissing;

        public final String adUrl;

        public final Integer minScreenWidth;
        public final Integer maxScreenWidth;
        public final Integer minScreenHeight;
        public final Integer maxScreenHeight;

        public final Boolean reopen;

        public final Integer times;
        public final Boolean closeButton;
        public final Integer timeout;

        public final String alignment;
        public final String height;

        public final String orientation;
        public final String displayType;

        public final String html;
        public final String htmlTemplate;

        public final String screens;

        public CampaignConfig(XmlNode xml) {
            isMissing = xml == null;
            adUrl = ConfigXml.getString(xml, "ad_url");
            height = ConfigXml.getString(xml, "height");
            maxScreenHeight = ConfigXml.getInt(xml, "max_screen_height");
            maxScreenWidth = ConfigXml.getInt(xml, "max_screen_width");
            minScreenHeight = ConfigXml.getInt(xml, "min_screen_height");
            minScreenWidth = ConfigXml.getInt(xml, "min_screen_width");
            times = ConfigXml.getInt(xml, "times");
            closeButton = ConfigXml.getBoolean(xml, "close_button");
            timeout = ConfigXml.getInt(xml, "timeout");
            reopen = ConfigXml.getBoolean(xml, "reopen");
            alignment = ConfigXml.getString(xml, "alignment");
            orientation = ConfigXml.getString(xml, "orientation");
            displayType = ConfigXml.getString(xml, "display_type");
            html = ConfigXml.getString(xml, "html");
            htmlTemplate = ConfigXml.getString(xml, "html_template");
            screens = ConfigXml.getString(xml, "screens");
        }
    }

    /**
     * The outer section has no isMissing field, so unlike CampaignConfig a null node cannot be
     * told apart from an empty section by a field.
     */
    public final String configUrl;
    public final String adUrl;
    public final ArrayList<CampaignsConfig.CampaignConfig> campaigns;

    public CampaignsConfig(XmlNode xml) {
        configUrl = ConfigXml.getString(xml, "config_url");
        adUrl = ConfigXml.getString(xml, "ad_url");
        // The list is created before the loop, so with no Campaign children it is empty rather
        // than null.
        campaigns = new ArrayList<>();
        // The element name is matched as Campaign with a capital C, and the order of the list
        // follows the order getChildren returns.
        for (final XmlNode campaign : (List<XmlNode>) XmlNode.getChildren(xml, "Campaign")) {
            campaigns.add(new CampaignConfig(campaign));
        }
    }

}
