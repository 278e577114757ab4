/*
 * Writes LocalDateTime as its toString text, in ISO-8601 form with seconds and fractions shown
 * only when nonzero; null is written as JSON null.
 */
package json.codec;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.time.LocalDateTime;


public final class LocalDateTimeSerializer extends StdSerializer {
    public LocalDateTimeSerializer() {
        super(LocalDateTime.class, false);
    }

    @Override
    public final void serialize(Object o, JsonGenerator gen, SerializerProvider provider) throws IOException {
        LocalDateTime dateTime = (LocalDateTime) o;
        String timestamp;
        if (dateTime != null) {
            // This form is what LocalDateDeserializer's LocalDateTime.parse reads back.
            timestamp = dateTime.toString();
        } else {
            timestamp = null;
        }

        gen.writeString(timestamp);
    }
}
