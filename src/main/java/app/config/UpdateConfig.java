/*
 * Reads update rules from one XML node: the minimum allowed and latest available app versions as
 * nullable Integers, and two dialogs built from named child nodes.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class UpdateConfig implements Serializable {
    public final boolean isNull;
    public final Integer minAllowedAppVersion;
    public final Integer latestAvailableAppVersion;
    public final MessageHtmlConfig updateRequiredDialog;
    public final MessageHtmlConfig updateAvailableDialog;

    public UpdateConfig(XmlNode xmlNode) {
        super();
        this.isNull = xmlNode == null;
        this.minAllowedAppVersion = ConfigXml.getInt(xmlNode, "min_allowed_app_version");
        this.latestAvailableAppVersion = ConfigXml.getInt(xmlNode, "latest_available_app_version");
        // Both dialogs are constructed even when the child is missing, so these fields are never
        // null; MessageHtmlConfig receives whatever getChild returns.
        this.updateRequiredDialog = new MessageHtmlConfig(XmlNode.getChild(xmlNode, "update_required_dialog"));
        this.updateAvailableDialog = new MessageHtmlConfig(XmlNode.getChild(xmlNode, "update_available_dialog"));
    }
}
