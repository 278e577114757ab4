package json.codec;

import androidx.fragment.app.y0_2;

import app.date.MillisDate;

import i4.f0_2;

import java.util.Date;

import org.slf4j.Logger;

import x4.b0_2;

public final class SqlDateDeserializer extends f0_2 {
    public SqlDateDeserializer() {
        super(MillisDate.class);
    }

    @Override
    public final Object e(r3.k_2 parser, d4.h_2 context) {
        // Stores the parsed instant as epoch milliseconds in a MillisDate. Blank, non-string or
        // unparseable input gives null, and parse errors are logged.
        MillisDate d = null;
        String dateString = LocalDateDeserializer.readNonBlankString(parser);
        Date dt;

        if (dateString != null) {
            try {
                dt = new b0_2().parse(dateString);
            } catch (Exception e) {
                ((Logger) y0_2.d().b).error(e.getMessage(), e);
                dt = null;
            }

            if (dt != null) {
                d = new MillisDate(dt.getTime());
            }
        }

        return d;
    }
}
