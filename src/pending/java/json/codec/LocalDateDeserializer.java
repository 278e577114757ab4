package json.codec;

import androidx.fragment.app.y0_2;

import i4.f0_2;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import r3.o;

public final class LocalDateDeserializer extends f0_2 {
    public LocalDateDeserializer() {
        super(LocalDate.class);
    }

    /**
     * For string tokens, returns the trimmed text, so " abc " gives "abc". Non-string tokens and
     * blank or whitespace-only strings give null.
     */
    public static String readNonBlankString(r3.k_2 parser) {
        String value;
        if (parser.k() == o.VALUE_STRING) {
            value = StringUtils.trimToNull(parser.v0());
        } else {
            value = null;
        }

        return value;
    }

    @Override
    public final Object e(r3.k_2 parser, d4.h_2 context) {
        Object value = null;
        String timestamp = readNonBlankString(parser);

        if (timestamp != null) {
            try {
                // Needs ISO local date-time text. Date-only text fails, which is logged and gives
                // null.
                LocalDateTime dateTime = LocalDateTime.parse(timestamp);
                value = dateTime;
            } catch (Exception ex) {
                ((Logger) y0_2.d().b).error(ex.getMessage(), ex);
            }
        }

        return value;
    }
}
