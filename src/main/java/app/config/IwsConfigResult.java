/*
 * Reports the outcome of loading a config. Success carries the AppConfig and a flag saying whether
 * its settings changed, and Error carries the Exception. Both variants compare, hash and print by
 * their fields, so two results with equal contents are equal.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public abstract class IwsConfigResult {

    /**
     * Wraps the exception only; two Errors are equal when their exceptions are equal by equals.
     */
    public static final class Error extends app.config.IwsConfigResult {
        public final Exception ex;

        public Error(Exception ex) {
            super();
            this.ex = ex;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof IwsConfigResult.Error)) {
                return false;
            }
            IwsConfigResult.Error other = (IwsConfigResult.Error) object;
            if (!Intrinsics.areEqual(this.ex, other.ex)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // ex must be non-null here, although equals accepts a null ex through areEqual.
            return this.ex.hashCode();
        }

        @Override
        public final String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Error(ex=");
            stringBuilder.append(this.ex);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }

    public static final class Success extends app.config.IwsConfigResult {
        public final AppConfig iwsConfig;
        public final boolean iwsSettingsChanged;

        /**
         * iwsSettingsChanged takes part in equality, so the same config with a different flag
         * yields a different result.
         */
        public Success(AppConfig iwsConfig, boolean iwsSettingsChanged) {
            super();
            this.iwsConfig = iwsConfig;
            this.iwsSettingsChanged = iwsSettingsChanged;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof IwsConfigResult.Success)) {
                return false;
            }
            IwsConfigResult.Success other = (IwsConfigResult.Success) object;
            if (!Intrinsics.areEqual(this.iwsConfig, other.iwsConfig)) {
                return false;
            }
            return this.iwsSettingsChanged == other.iwsSettingsChanged;
        }

        @Override
        public final int hashCode() {
            // Produces 31 * config hash, plus 1 when iwsSettingsChanged is true and 0 when it is
            // false. For example, a config hash of 2 gives 63 for true and 62 for false.
            final int i2 = this.iwsConfig.hashCode() * 31;
            int changed = this.iwsSettingsChanged ? 1 : 0;
            return i2 + (changed != 0 ? 1 : changed);
        }

        @Override
        public final String toString() {
            // Prints as Success(iwsConfig=..., iwsSettingsChanged=true or false).
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Success(iwsConfig=");
            stringBuilder.append(this.iwsConfig);
            stringBuilder.append(", iwsSettingsChanged=");
            stringBuilder.append(this.iwsSettingsChanged);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
