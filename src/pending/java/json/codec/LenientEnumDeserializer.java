package json.codec;

import d4.l_2;

import r3.o;

/**
 * Integer tokens select a constant by ordinal. Other tokens match a constant name ignoring
 * underscores and case, so "firstname" and "First_Name" both give FIRST_NAME. When nothing
 * matches, the result is null.
 */
public final class LenientEnumDeserializer extends l_2 {
    public final d4.k_2 valueType;

    public LenientEnumDeserializer(d4.k_2 valueType) {
        this.valueType = valueType;
    }

    @Override
    public final Object e(r3.k_2 parser, d4.h_2 context) {
        Class<?> valueClass = this.valueType.b;
        Enum result = null;

        if (parser.k() != o.VALUE_NUMBER_INT) {
            String enumName = parser.F0();
            for (Enum currentEnum : (Enum[]) valueClass.getEnumConstants()) {
                if (currentEnum.name().replaceAll("_", "").toUpperCase().equals(enumName.replaceAll("_", "").toUpperCase())) {
                    result = currentEnum;
                    break;
                }
            }
            return result;
        }

        int ordinal = parser.B0();
        Enum[] enumConstants = (Enum[]) valueClass.getEnumConstants();

        // An out-of-range ordinal gives null instead of an error.
        if (ordinal >= 0 && ordinal < enumConstants.length) {
            result = enumConstants[ordinal];
        }
        return result;
    }
}
