/*
 * Reads an enum leniently. An integer token selects a constant by ordinal; any other token's text
 * is compared with constant names, ignoring case and underscores. Input that matches nothing
 * returns null instead of throwing.
 */
package json.codec;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;


public final class LenientEnumDeserializer extends JsonDeserializer {
    public final JavaType valueType;

    public LenientEnumDeserializer(JavaType valueType) {
        this.valueType = valueType;
    }

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        Class<?> valueClass = this.valueType.getRawClass();
        Enum result = null;

        if (parser.currentToken() != JsonToken.VALUE_NUMBER_INT) {
            String enumName = parser.getText();
            for (Enum currentEnum : (Enum[]) valueClass.getEnumConstants()) {
                // "order_status", "OrderStatus" and "ORDERSTATUS" all match ORDER_STATUS; the
                // first match in declaration order wins.
                if (currentEnum.name().replaceAll("_", "").equalsIgnoreCase(enumName.replaceAll("_", ""))) {
                    result = currentEnum;
                    break;
                }
            }
            return result;
        }

        int ordinal = parser.getIntValue();
        Enum[] enumConstants = (Enum[]) valueClass.getEnumConstants();

        // Ordinals out of range, such as -1 or the constant count, give null.
        if (ordinal >= 0 && ordinal < enumConstants.length) {
            result = enumConstants[ordinal];
        }
        return result;
    }
}
