package json.codec;

import d4.d0_2;

import java.util.Date;

import v4.p0_2;

import x4.b0_2;

public final class DateSerializer extends p0_2 {
    public DateSerializer() {
        super(0, Date.class);
    }

    @Override
    public final void i(r3.h_2 gen, d0_2 provider, Object o) {
        Date value = (Date) o;
        String timestamp = null;
        if (value != null) {
            timestamp = new b0_2().format(value);
        }

        // A null date is passed to K0 as null. Otherwise the text comes from b0_2.
        gen.K0(timestamp);
    }
}
