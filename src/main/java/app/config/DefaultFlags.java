/*
 * Holds the instance values that ConfigDefaults republishes: eleven Boolean flags, one Integer of
 * 2, and empty inner classes whose objects are bound to an instance. Most flags copy an earlier
 * field, which must stay above them, so only trueFlag and trueFlagK end up true.
 */
package app.config;

public final class DefaultFlags {
    public final class DefaultFlagsB {

    }

    public final class DefaultFlagsC {

    }

    public final class DefaultFlagsA {
        public final class DefaultFlagsA3 {

        }
    }

    public final Boolean falseFlag = false;

    public final Boolean falseFlagB = falseFlag;

    public final Boolean trueFlag = true;

    public final Boolean falseFlagD = falseFlagB;

    public final Boolean falseFlagE = falseFlagD;

    public final Boolean falseFlagF = falseFlagE;

    public final Boolean falseFlagG = falseFlagF;

    public final Boolean falseFlagH = falseFlagG;

    public final Boolean falseFlagI = falseFlagH;

    public final Boolean falseFlagJ = falseFlagI;

    public final Boolean trueFlagK = trueFlag;

    public final Integer intThing = 2;
}
