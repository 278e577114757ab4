/*
 * Reads three boxed Boolean flags (crypto_enabled, scan_to_disable and scan_to_save) and two texts
 * from one XML node. Each flag can hold null, and isNull records a null node.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class ScanSettings implements Serializable {
    public final boolean isNull;
    public final Boolean cryptoEnabled;
    public final Boolean scanToDisable;
    public final Boolean scanToSave;
    public final String scanToSaveText;
    public final String scanToDisableText;

    public ScanSettings(XmlNode xmlNode) {
        super();
        this.isNull = xmlNode == null;
        this.cryptoEnabled = ConfigXml.getBoolean(xmlNode, "crypto_enabled");
        this.scanToDisable = ConfigXml.getBoolean(xmlNode, "scan_to_disable");
        this.scanToSave = ConfigXml.getBoolean(xmlNode, "scan_to_save");
        this.scanToSaveText = ConfigXml.getString(xmlNode, "scan_to_save_text");
        this.scanToDisableText = ConfigXml.getString(xmlNode, "scan_to_disable_text");
    }
}
