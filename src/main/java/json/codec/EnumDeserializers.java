/*
 * Replaces every enum deserializer Jackson builds with a LenientEnumDeserializer for the same
 * type, discarding the default one it is given.
 */
package json.codec;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;

public final class EnumDeserializers extends BeanDeserializerModifier {
    @Override
    public final JsonDeserializer<?> modifyEnumDeserializer(DeserializationConfig config, JavaType valueType, BeanDescription beanDesc,
                                                          JsonDeserializer<?> valueDeserializer) {
        // Only valueType is needed to look up the constants; the other arguments are ignored.
        return new LenientEnumDeserializer(valueType);
    }
}
