/*
 * Supplies readNonBlankString, which the date deserializers in this package share, and
 * deserializes LocalDateTime values from ISO-8601 strings.
 */
package json.codec;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;


import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.core.JsonToken;

public final class LocalDateDeserializer extends StdScalarDeserializer {
    public LocalDateDeserializer() {
        super(LocalDate.class);
    }

    /**
     * Returns the trimmed text of a string token, or null when the token is not a string or trims
     * to nothing; e.g. "  abc " gives "abc" and "   " gives null.
     */
    public static String readNonBlankString(JsonParser parser) throws IOException {
        String value;
        if (parser.currentToken() == JsonToken.VALUE_STRING) {
            value = StringUtils.trimToNull(parser.getText());
        } else {
            value = null;
        }

        return value;
    }

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        Object value = null;
        String timestamp = readNonBlankString(parser);

        if (timestamp != null) {
            try {
                // Needs an ISO-8601 date with a time part; a bare date fails here, is logged and
                // leaves null, as do blank strings and non-string tokens.
                LocalDateTime dateTime = LocalDateTime.parse(timestamp);
                value = dateTime;
            } catch (Exception ex) {
                LoggerFactory.getLogger(LocalDateDeserializer.class).error(ex.getMessage(), ex);
            }
        }

        return value;
    }
}
