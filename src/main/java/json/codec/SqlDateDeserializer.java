/*
 * Parses non-blank JSON strings with StdDateFormat and wraps the parsed instant's epoch
 * milliseconds in a MillisDate.
 */
package json.codec;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;

import app.date.MillisDate;


import java.util.Date;

import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.util.StdDateFormat;

public final class SqlDateDeserializer extends StdScalarDeserializer {
    public SqlDateDeserializer() {
        super(MillisDate.class);
    }

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        MillisDate d = null;
        String dateString = LocalDateDeserializer.readNonBlankString(parser);
        Date dt;

        if (dateString != null) {
            try {
                // Unparseable text is logged and leaves the result null, as do blank strings and
                // non-string tokens.
                dt = new StdDateFormat().parse(dateString);
            } catch (Exception e) {
                LoggerFactory.getLogger(SqlDateDeserializer.class).error(e.getMessage(), e);
                dt = null;
            }

            if (dt != null) {
                // Only the millisecond value carries over from the parsed Date.
                d = new MillisDate(dt.getTime());
            }
        }

        return d;
    }
}
