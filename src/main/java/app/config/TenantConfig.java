/*
 * Holds the tenant_id and url strings read from one XML node, with isNull set when that node was
 * null.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;

public final class TenantConfig implements Serializable {
    public final boolean isNull;
    public final String tenantId;
    public final String url;

    public TenantConfig(XmlNode node) {
        super();
        this.isNull = node == null;
        this.tenantId = ConfigXml.getString(node, "tenant_id");
        this.url = ConfigXml.getString(node, "url");
    }
}
