package json.codec;

import d4.l_2;

public final class EnumDeserializers extends g4.g_2 {
    @Override
    public final l_2 b(d4.k_2 valueType, l_2 valueDeserializer) {
        return new LenientEnumDeserializer(valueType);
    }
}
