package json.codec;

import androidx.fragment.app.y0_2;

import i4.f0_2;

import java.util.Date;

import org.slf4j.Logger;

import x4.b0_2;

public final class DateDeserializer extends f0_2 {
    public DateDeserializer() {
        super(Date.class);
    }

    @Override
    public final Object e(r3.k_2 parser, d4.h_2 context) {
        String timestamp = LocalDateDeserializer.readNonBlankString(parser);
        // Q handles only non-string or blank tokens. A non-blank string is parsed with b0_2
        // instead.
        Object value = timestamp == null ? Q(parser, context) : null;

        if (timestamp != null) {
            try {
                // A parse failure is logged and leaves the value null.
                value = new b0_2().parse(timestamp);
            } catch (Exception e) {
                ((Logger) y0_2.d().b).error(e.getMessage(), e);
            }
        }

        return value;
    }
}
