/*
 * Writes java.util.Date values as JSON strings formatted by a new StdDateFormat on each call, so
 * no format instance is shared between calls.
 */
package json.codec;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.util.Date;


import com.fasterxml.jackson.databind.util.StdDateFormat;

public final class DateSerializer extends StdSerializer {
    public DateSerializer() {
        // The false argument selects StdSerializer's constructor that takes a raw class.
        super(Date.class, false);
    }

    @Override
    public final void serialize(Object o, JsonGenerator gen, SerializerProvider provider) throws IOException {
        Date value = (Date) o;
        String timestamp = null;
        if (value != null) {
            timestamp = new StdDateFormat().format(value);
        }

        // A null date is written as null. Otherwise the text comes from StdDateFormat.
        gen.writeString(timestamp);
    }
}
