/*
 * Holds the four resource archive URLs as one value. equals, hashCode and toString all work field
 * by field, so two instances with the same URLs are interchangeable. The no-argument constructor
 * gives four empty strings, the same value IwsConfigHolder.toZipUrls produces for a config with no
 * URLs.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public final class ZipUrls {
    public final String allFisResourcesUrl;
    public final String allFisPlatformSpecificResourcesUrl;
    public final String commonResourcesUrl;
    public final String resourcesUrl;

    /**
     * Four empty strings, matching what toZipUrls builds when every URL is null.
     */
    public ZipUrls() {
        this("", "", "", "");
    }

    public ZipUrls(String all_fis_resources_url, String all_fis_platform_specific_resources_url, String common_resources_url, String resources_url) {
        super();
        this.allFisResourcesUrl = all_fis_resources_url;
        this.allFisPlatformSpecificResourcesUrl = all_fis_platform_specific_resources_url;
        this.commonResourcesUrl = common_resources_url;
        this.resourcesUrl = resources_url;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ZipUrls)) {
            return false;
        }
        ZipUrls other = (ZipUrls) object;
        // Checks the fields in declaration order and stops at the first difference; areEqual
        // treats two nulls as equal.
        if (!Intrinsics.areEqual(this.allFisResourcesUrl, other.allFisResourcesUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.allFisPlatformSpecificResourcesUrl, other.allFisPlatformSpecificResourcesUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commonResourcesUrl, other.commonResourcesUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resourcesUrl, other.resourcesUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((h1*31 + h2)*31 + h3)*31 + h4 over the four URL hashes in declaration order.
        // Each field must be non-null or this throws NullPointerException.
        int result = this.allFisResourcesUrl.hashCode() * 31;
        result = (this.allFisPlatformSpecificResourcesUrl.hashCode() + result) * 31;
        result = (this.commonResourcesUrl.hashCode() + result) * 31;
        return this.resourcesUrl.hashCode() + result;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        // The printed prefix is "ZipUrl(" and the field labels are the snake_case constructor
        // parameter names.
        stringBuilder.append("ZipUrl(all_fis_resources_url=");
        stringBuilder.append(this.allFisResourcesUrl);
        stringBuilder.append(", all_fis_platform_specific_resources_url=");
        stringBuilder.append(this.allFisPlatformSpecificResourcesUrl);
        stringBuilder.append(", common_resources_url=");
        stringBuilder.append(this.commonResourcesUrl);
        stringBuilder.append(", resources_url=");
        stringBuilder.append(this.resourcesUrl);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
