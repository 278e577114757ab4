package app.config;

import app.di.XmlNode;

/**
 * Reads the values of the IWS config XML: the text of a named child element as a string, a flag or
 * a number, and the whole stored document as an AppConfig. A null node or a missing child gives
 * null, so absent values fall to the defaults the config classes apply.
 */
public final class ConfigXml {
    private ConfigXml() {
    }

    /**
     * Text of the last child element named key (names compare ignoring case), or null.
     */
    public static String getString(XmlNode node, String key) {
        XmlNode child = XmlNode.getChild(node, key);
        return child == null ? null : child.text;
    }

    /**
     * A flag: "true", "Y", "yes" or "1" is true; "false", "N", "no" or "0" is false (ignoring
     * case); anything else, or no value, is null.
     */
    public static Boolean getBoolean(XmlNode node, String key) {
        String text = getString(node, key);
        if (text == null) {
            return null;
        }
        switch (text.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "true":
            case "y":
            case "yes":
            case "1":
                return Boolean.TRUE;
            case "false":
            case "n":
            case "no":
            case "0":
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    /**
     * A whole number, or null when absent or not a number.
     */
    public static Integer getInt(XmlNode node, String key) {
        String text = getString(node, key);
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parses a stored config document; its root element holds the config values. Null text gives
     * null; text that is not XML throws (XmlNode.parseString).
     */
    public static AppConfig parseConfig(String rawXml) {
        if (rawXml == null) {
            return null;
        }
        return new AppConfig(XmlNode.parseString(rawXml));
    }
}
