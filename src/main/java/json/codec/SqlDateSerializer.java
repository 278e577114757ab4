/*
 * Writes MillisDate values as yyyy-MM-dd strings in the default time zone, dropping the time of
 * day; null is written as JSON null.
 */
package json.codec;

import java.io.IOException;

import app.date.MillisDate;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.text.SimpleDateFormat;
import java.util.Locale;


public final class SqlDateSerializer extends StdSerializer {
    public SqlDateSerializer() {
        super(MillisDate.class, false);
    }

    @Override
    public final void serialize(Object o, JsonGenerator gen, SerializerProvider provider) throws IOException {
        MillisDate value = (MillisDate) o;
        String dateString = null;
        if (value != null) {
            // Created per call, so no SimpleDateFormat, a class that is not thread-safe, is shared
            // between calls.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateString = sdf.format(value);
        }

        gen.writeString(dateString);
    }
}
