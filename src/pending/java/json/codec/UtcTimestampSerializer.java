package json.codec;

import app.date.CopiedDate;

import d4.d0_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import v4.p0_2;

public final class UtcTimestampSerializer extends p0_2 {
    public UtcTimestampSerializer() {
        super(0, CopiedDate.class);
    }

    @Override
    public final void i(r3.h_2 gen, d0_2 provider, Object o) {
        CopiedDate value = (CopiedDate) o;
        String dateString = null;

        // The 'Z' is literal and the pattern includes milliseconds, so the text is correct only
        // because the zone is set to UTC next.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A null value is written as null.
        if (value != null) {
            dateString = sdf.format(value);
        }

        gen.K0(dateString);
    }
}
