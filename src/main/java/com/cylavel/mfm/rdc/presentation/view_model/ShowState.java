/*
 * Describes how an error view should appear: hidden, loading, or shown with nullable title and
 * description string resources and a flag for showing an action. Only ShowViewState carries data;
 * the other two are singletons. ErrorViewStateLambda produces all three.
 */
package com.cylavel.mfm.rdc.presentation.view_model;

import kotlin.jvm.internal.Intrinsics;

public abstract class ShowState {

    public static final class HiddenViewState extends ShowState {
        public static final HiddenViewState INSTANCE = new HiddenViewState();
    }

    public static final class LoadingViewState extends ShowState {
        public static final LoadingViewState INSTANCE = new LoadingViewState();
    }

    public static final class ShowViewState extends ShowState {

        public ShowViewState(boolean showAction, Integer titleResId, Integer descriptionResId) {
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.showAction = showAction;
        }

        @Override
        public String toString() {
            return "Show(title=" + this.titleResId + ", description=" + this.descriptionResId + ", showAction=" + this.showAction + ')';
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ShowViewState)) return false;
            ShowViewState that = (ShowViewState) other;
            // areEqual compares the boxed Integers with equals, so states built from separate new
            // Integer objects with the same ids are still equal.
            if (!Intrinsics.areEqual(this.titleResId, that.titleResId)) return false;
            if (!Intrinsics.areEqual(this.descriptionResId, that.descriptionResId))
                return false;
            return this.showAction == that.showAction;
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0. With both ids null and showAction true, the result is (0*31 +
            // 0)*31 + 1 = 1.
            int result = titleResId == null ? 0 : titleResId.hashCode();
            result *= 31;
            result += descriptionResId == null ? 0 : descriptionResId.hashCode();
            result *= 31;
            return result + (showAction ? 1 : 0);
        }

        public final Integer titleResId;
        public final Integer descriptionResId;
        public final boolean showAction;
    }
}
