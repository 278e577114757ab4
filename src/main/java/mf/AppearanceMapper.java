package mf;

import kotlin.NoWhenBranchMatchedException;

import r.ChoiceUtils;

/**
 * Maps an appearance choice (1 system, 2 light, 3 dark) to the key stored under "appearance".
 */
public final class AppearanceMapper {

    private AppearanceMapper() {
    }

    public static String toKey(int appearance) {
        switch (ChoiceUtils.ordinal(appearance)) {
            case 0:
                return "system";
            case 1:
                return "light";
            case 2:
                return "dark";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
