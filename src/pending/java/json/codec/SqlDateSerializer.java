package json.codec;

import app.date.MillisDate;

import d4.d0_2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import v4.p0_2;

public final class SqlDateSerializer extends p0_2 {
    public SqlDateSerializer() {
        super(0, MillisDate.class);
    }

    @Override
    public final void i(r3.h_2 gen, d0_2 provider, Object o) {
        MillisDate value = (MillisDate) o;
        String dateString = null;
        if (value != null) {
            // Writes the date only and drops the time of day, using the default time zone.
            // Locale.US keeps the digits ASCII. A new formatter per call avoids sharing a
            // SimpleDateFormat between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateString = sdf.format(value);
        }

        gen.K0(dateString);
    }
}
