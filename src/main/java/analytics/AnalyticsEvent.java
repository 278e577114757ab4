/*
 * Immutable analytics record that pairs an event type and screen name with an optional action and
 * result, free-form parameters, an int refreshToken and the time it was built. The main
 * constructor stamps the date itself. equals, hashCode and toString all cover every field, date
 * included.
 */
package analytics;

import com.cylavel.mfm.analytics.data.mw.EventType;


import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent {

    public final int refreshToken;

    public final EventType type;

    public final String screenName;

    public final String action;
    public final String result;
    public final Map<String, Object> otherParams;

    /**
     * Taken from new Date() in the constructor, so it records creation time. Because equals
     * compares it, two events built from the same arguments are equal only if they were made in
     * the same millisecond.
     */
    public final Date date;

    public AnalyticsEvent(int refreshToken, EventType type, String name, String action, String result, Map params) {
        Date date = new Date();
        // type, screenName and otherParams are required and fail fast with an exception if null,
        // while action and result may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "screenName");
        Intrinsics.checkNotNullParameter(params, "otherParams");
        this.refreshToken = refreshToken;
        this.type = type;
        this.screenName = name;
        this.action = action;
        this.result = result;
        // The map is stored as given, so later changes made through the caller's reference show up
        // in this event and in its hashCode.
        this.otherParams = params;
        this.date = date;
    }

    // Always throws; not meant to be called.
    public AnalyticsEvent() {
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent eventVar = (AnalyticsEvent) obj;
        if (this.refreshToken != eventVar.refreshToken) {
            return false;
        }
        if (this.type != eventVar.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenName, eventVar.screenName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, eventVar.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, eventVar.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.otherParams, eventVar.otherParams)) {
            return false;
        }
        return Intrinsics.areEqual(this.date, eventVar.date);
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier chain in field order. A null action or result adds 0,
        // and the required fields are hashed directly because the constructor checks rule out
        // null.
        int hashCode = Integer.hashCode(this.refreshToken) * 31;
        int i11 = (this.type.hashCode() + hashCode) * 31;
        int a11 = (i11 + this.screenName.hashCode()) * 31;
        int a12 = (a11 + (this.action == null ? 0 : this.action.hashCode())) * 31;
        int a13 = (a12 + (this.result == null ? 0 : this.result.hashCode())) * 31;
        int i12 = (this.otherParams.hashCode() + a13) * 31;
        return this.date.hashCode() + i12;
    }

    @Override
    public final String toString() {
        return "AnalyticsEvent(refreshToken=" + this.refreshToken + ", type=" + this.type + ", screenName=" + this.screenName + ", action=" + this.action + ", result=" + this.result + ", otherParams=" + this.otherParams + ", date=" + this.date + ")";
    }
}
