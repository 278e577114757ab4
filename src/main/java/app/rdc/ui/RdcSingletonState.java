/*
 * Four state singletons, Pending, Succeeded, Failed and Cancelled, each exposed as INSTANCE.
 * equals is not overridden, so comparisons match by identity against those shared objects.
 */
package app.rdc.ui;

public abstract class RdcSingletonState {
    public RdcSingletonState() {
    }

    @Override
    public final String toString() {
        // Final and based on the runtime class, so Failed.INSTANCE prints "Failed".
        return getClass().getSimpleName();
    }

    public static final class Pending extends RdcSingletonState {
        public static final Pending INSTANCE = new Pending();

        public Pending() {
            super();
        }
    }

    public static final class Succeeded extends RdcSingletonState {
        public static final Succeeded INSTANCE = new Succeeded();

        public Succeeded() {
            super();
        }
    }

    public static final class Failed extends RdcSingletonState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super();
        }
    }

    public static final class Cancelled extends RdcSingletonState {
        public static final Cancelled INSTANCE = new Cancelled();

        public Cancelled() {
            super();
        }
    }
}
