/*
 * Models the state of a cached config as a closed set of variants. Idle is a single shared
 * instance with no data. HasUpdate and NotRequired each carry the cached AppConfig, and Error
 * carries that config together with an Exception. The carrying variants compare, hash and print by
 * their fields. Two distinct instances holding equal configs are therefore equal and can stand in
 * for each other in sets and maps.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public abstract class CachedConfigState {
    /**
     * Pairs the cached config with an exception; both fields take part in equals, hashCode and
     * toString.
     */
    public static final class Error extends app.config.CachedConfigState {
        public final AppConfig cachedConfig;
        public final Exception ex;

        public Error(AppConfig cachedConfig, Exception ex) {
            super();
            this.cachedConfig = cachedConfig;
            this.ex = ex;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof CachedConfigState.Error)) {
                return false;
            }
            CachedConfigState.Error other = (CachedConfigState.Error) object;
            // areEqual compares with null-safe equals, so two Errors match when both configs are
            // equal objects or both are null.
            if (!Intrinsics.areEqual(this.cachedConfig, other.cachedConfig)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ex, other.ex)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines as 31 * config hash + exception hash, following the field order equals
            // uses. Both fields must be non-null here or hashCode throws NullPointerException.
            int i = this.cachedConfig.hashCode() * 31;
            return this.ex.hashCode() + i;
        }

        @Override
        public final String toString() {
            // Prints as Error(cachedConfig=..., ex=...), with each field rendered by its own
            // toString.
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Error(cachedConfig=");
            stringBuilder.append(this.cachedConfig);
            stringBuilder.append(", ex=");
            stringBuilder.append(this.ex);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }

    /**
     * Carries the cached config only; equality and hashing depend on that config alone.
     */
    public static final class HasUpdate extends app.config.CachedConfigState {
        public final AppConfig cachedConfig;

        public HasUpdate(AppConfig cachedConfig) {
            super();
            this.cachedConfig = cachedConfig;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof CachedConfigState.HasUpdate)) {
                return false;
            }
            CachedConfigState.HasUpdate other = (CachedConfigState.HasUpdate) object;
            if (!Intrinsics.areEqual(this.cachedConfig, other.cachedConfig)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Equal configs give equal hashes, so this agrees with equals; a null config throws
            // here.
            return this.cachedConfig.hashCode();
        }

        @Override
        public final String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("HasUpdate(cachedConfig=");
            stringBuilder.append(this.cachedConfig);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }

    /**
     * Has no fields and no equals override, so instances compare by identity; callers use INSTANCE
     * or a type check.
     */
    public static final class Idle extends app.config.CachedConfigState {
        public static final app.config.CachedConfigState.Idle INSTANCE = new CachedConfigState.Idle();
    }

    /**
     * Same shape as HasUpdate, and is told apart from it only by its class, since equals checks
     * the type first.
     */
    public static final class NotRequired extends app.config.CachedConfigState {
        public final AppConfig cachedConfig;

        public NotRequired(AppConfig cachedConfig) {
            super();
            this.cachedConfig = cachedConfig;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // The exact type check keeps a NotRequired from equalling a HasUpdate that holds the
            // same config.
            if (!(object instanceof CachedConfigState.NotRequired)) {
                return false;
            }
            CachedConfigState.NotRequired other = (CachedConfigState.NotRequired) object;
            if (!Intrinsics.areEqual(this.cachedConfig, other.cachedConfig)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.cachedConfig.hashCode();
        }

        @Override
        public final String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("NotRequired(cachedConfig=");
            stringBuilder.append(this.cachedConfig);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
