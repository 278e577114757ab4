package app.config;

/**
 * Constant values, partly taken from {@link DefaultFlags}.
 */
public final class ConfigDefaults {
    /**
     * Must stay above the fields that read it. Static initializers run in textual order, so moving
     * it down would leave them reading null.
     */
    public static final DefaultFlags defaults = new DefaultFlags();
    public static final Boolean falseFlag = defaults.falseFlag;
    public static final Boolean falseFlagB = defaults.falseFlagB;
    public static final Boolean trueFlag = defaults.trueFlag;
    public static final Boolean falseFlagD = defaults.falseFlagD;
    public static final Boolean falseFlagE = defaults.falseFlagE;
    public static final Boolean falseFlagF = defaults.falseFlagF;
    public static final Boolean falseFlagG = defaults.falseFlagG;
    public static final Boolean falseFlagH = defaults.falseFlagH;
    public static final Boolean falseFlagI = defaults.falseFlagI;
    public static final Boolean falseFlagJ = defaults.falseFlagJ;
    public static final Boolean trueFlagK = defaults.trueFlagK;
    /**
     * These hold references to the same Boolean and Integer objects as defaults.
     */
    public static final Integer intThing = defaults.intThing;

    public static final class ZeroIntHolderJ {
        /**
         * A compile-time constant, inlined into code that reads it, so changing it means
         * recompiling those callers.
         */
        public static final int value = 0;
    }

    public static final class TrueHolderI {
        public static final Boolean value = Boolean.TRUE;
    }

    public static final class FalseHolderM {
        public static final Boolean value = Boolean.FALSE;
    }

    public static final class ZeroIntHolderS {
        public static final int value = 0;
    }

    public static final class TrueAndIntHolder {
        public static final Boolean flag = Boolean.TRUE;
        public static final Integer number = 120;
    }

    public static final class ZeroIntHolderR {
        public static final int value = 0;
    }

    public static final class ThirtyHolder {
        public static final Integer first = 30;
        /**
         * second refers to the same Integer object as first.
         */
        public static final Integer second = first;
    }

    public static final class ZeroIntHolderL {
        public static final int value = 0;
    }

    public static final class ZeroIntegerHolder {
        public static final Integer first = 0;
        public static final Integer second = first;
    }

    public static final class FalseHolderN {
        public static final Boolean value = Boolean.FALSE;
    }

    public static final class PreventHolderP {
        public static final String value = "PREVENT";
    }

    public static final class PreventHolderH {
        public static final String value = "PREVENT";
    }

    public static final class ZeroIntHolderG {
        public static final int value = 0;
    }

    public static final class NestedDefaultsO {
        /**
         * Inner classes need an enclosing instance, so the shared defaults object is used. This
         * holder initializes only on first use.
         */
        public static final DefaultFlags.DefaultFlagsB flags = defaults.new DefaultFlagsB();

        public static final class ZeroIntHolderO {
            public static final int value = 0;
        }
    }

    public static final class NestedDefaultsQ {
        public static final DefaultFlags.DefaultFlagsC flags = defaults.new DefaultFlagsC();

        public static final class FalseHolderQ {
            public static final Boolean first = Boolean.FALSE;
            public static final Boolean second = first;
        }
    }

    public static final class ZeroIntHolderE {
        public static final int value = 0;
    }

    public static final class FlagsHolderF {
        public static final Boolean first = Boolean.FALSE;
        public static final Boolean second = first;
        public static final Boolean third = Boolean.TRUE;
    }

    public static final class ZeroIntHolderD {
        public static final int value = 0;
    }

    public static final class NestedDefaultsA {
        public static final DefaultFlags.DefaultFlagsA flags = defaults.new DefaultFlagsA();

        public static final class NestedDefaultsA3 {
            /**
             * Reading NestedDefaultsA.flags first initializes that class, which supplies the
             * enclosing instance.
             */
            public static final DefaultFlags.DefaultFlagsA.DefaultFlagsA3 flags = NestedDefaultsA.flags.new DefaultFlagsA3();

            public static final class ZeroIntHolderA4 {
                public static final int value = 0;
            }
        }
    }
}
