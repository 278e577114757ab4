/*
 * Writes CopiedDate values as UTC timestamps with millisecond precision and a literal Z suffix; an
 * instant 1500 ms after the epoch ends in 00:00:01.500Z.
 */
package json.codec;

import java.io.IOException;

import app.date.CopiedDate;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;


public final class UtcTimestampSerializer extends StdSerializer {
    public UtcTimestampSerializer() {
        super(CopiedDate.class, false);
    }

    @Override
    public final void serialize(Object o, JsonGenerator gen, SerializerProvider provider) throws IOException {
        CopiedDate value = (CopiedDate) o;
        String dateString = null;

        // Built on every call, even for null values, which are written as JSON null.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Without this the literal Z would be attached to local-zone time.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (value != null) {
            dateString = sdf.format(value);
        }

        gen.writeString(dateString);
    }
}
