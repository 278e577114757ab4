/*
 * Reads the app, FI and deployment tokens, a Google API key, an endpoint URL, an SSL-check flag
 * and a list of public keys from one XML node. isMissing records whether the node was null; every
 * other field comes from ConfigXml or XmlNode lookups on that node, so how a null node is treated
 * rests on those helpers.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AppKeysConfig implements Serializable {
    public final boolean isMissing;

    public final String appToken;
    public final String fiToken;
    public final String deploymentToken;

    public final String googleApiKey;

    public final String endpointUrl;
    public final Boolean disableSslCheck;

    public static final class PublicKeysConfig implements Serializable {
        public final ArrayList<String> keys = new ArrayList<>();

        public PublicKeysConfig(final XmlNode xml) {
            // Each public_key child adds its text in the order getChildren returns them, and
            // duplicates are kept.
            for (final XmlNode key : (List<XmlNode>) XmlNode.getChildren(xml, "public_key")) {
                keys.add(key.text);
            }
        }
    }

    public final PublicKeysConfig publicKeys;

    public AppKeysConfig(XmlNode xml) {
        isMissing = xml == null;
        appToken = ConfigXml.getString(xml, "app_token");
        fiToken = ConfigXml.getString(xml, "fi_token");
        deploymentToken = ConfigXml.getString(xml, "deployment_token");
        googleApiKey = ConfigXml.getString(xml, "google_api_key");
        endpointUrl = ConfigXml.getString(xml, "endpoint_url");
        disableSslCheck = ConfigXml.getBoolean(xml, "disable_ssl_check");
        // PublicKeysConfig is always constructed, even when the public_keys child lookup finds
        // nothing.
        publicKeys = new PublicKeysConfig(XmlNode.getChild(xml, "public_keys"));
    }

}
