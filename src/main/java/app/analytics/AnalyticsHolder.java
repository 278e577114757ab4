/*
 * Static holder for a shared FirebaseAnalytics instance plus a lock object.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHolder {

    public static volatile FirebaseAnalytics firebaseAnalytics;

    public static final Object lock = new Object();
}
