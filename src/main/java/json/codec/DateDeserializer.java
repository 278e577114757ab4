/*
 * Deserializes java.util.Date values: a non-blank JSON string is parsed with Jackson's
 * StdDateFormat, and any other token goes to the inherited _parseDate.
 */
package json.codec;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;


import java.util.Date;

import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.util.StdDateFormat;

public final class DateDeserializer extends StdScalarDeserializer {
    public DateDeserializer() {
        super(Date.class);
    }

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // Trimmed text of a string token, or null for blank strings and non-string tokens.
        String timestamp = LocalDateDeserializer.readNonBlankString(parser);
        // _parseDate handles only non-string or blank tokens. A non-blank string is parsed with StdDateFormat
        // instead.
        Object value = timestamp == null ? _parseDate(parser, context) : null;

        if (timestamp != null) {
            try {
                // Text that StdDateFormat rejects is logged and gives null instead of failing
                // deserialization.
                value = new StdDateFormat().parse(timestamp);
            } catch (Exception e) {
                LoggerFactory.getLogger(DateDeserializer.class).error(e.getMessage(), e);
            }
        }

        return value;
    }
}
