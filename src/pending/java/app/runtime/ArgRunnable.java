/*
 * Runs one of several deferred actions chosen by kind, casting owner and argument to the types
 * that branch needs. For kind 1 the collector turns the metric into a reading and keeps it in its
 * list. Any kind other than 0 and 1 takes the default branch, which sets a width holder and the
 * login activity's logo layout.
 */
package app.runtime;

import android.widget.ImageView;

import com.cylavel.mfm.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the branch and how owner and argument are cast.
 */
public final class ArgRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Parameters come as owner, argument, then kind, which is not the order the fields are
     * declared in.
     */
    public ArgRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each branch casts without checking, so a kind paired with objects of other types throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) owner;
                String query = (String) argument;
                Intrinsics.checkNotNullParameter(wrapper, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                throw null;
            case 1:
                mb.a_2 collector = (mb.a_2) owner;
                ob.e_2 metric = (ob.e_2) argument;
                hb.a_2 logger = mb.a_2.g;
                pb.e_2 reading = collector.b(metric);
                // A null reading is skipped, so only actual readings are collected.
                if (reading != null) {
                    collector.a.add(reading);
                }
                break;
            default:
                kotlin.jvm.internal.Ref.IntRef fixedWidth = (kotlin.jvm.internal.Ref.IntRef) owner;
                LoginActivity activity = (LoginActivity) argument;
                kotlin.reflect.KProperty<Object>[] properties = LoginActivity.viewBindingProperties;
                // Both checks throw if owner or argument is null, before fixedWidth or the layout
                // is changed.
                Intrinsics.checkNotNullParameter(fixedWidth, "$fixedWidth");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The same -2 goes into fixedWidth and into setLogoLayout, keeping both in step.
                fixedWidth.element = -2;
                activity.setLogoLayout(true, -2, ImageView.ScaleType.FIT_CENTER);
        }
    }
}
