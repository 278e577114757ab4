package json.codec;

import d4.d0_2;

import java.time.LocalDateTime;

import v4.p0_2;

public final class LocalDateTimeSerializer extends p0_2 {
    public LocalDateTimeSerializer() {
        super(0, LocalDateTime.class);
    }

    @Override
    public final void i(r3.h_2 gen, d0_2 provider, Object o) {
        LocalDateTime dateTime = (LocalDateTime) o;
        String timestamp;
        if (dateTime != null) {
            // toString gives ISO-8601 text that LocalDateTime.parse reads back; seconds are left
            // out when they are zero.
            timestamp = dateTime.toString();
        } else {
            timestamp = null;
        }

        gen.K0(timestamp);
    }
}
