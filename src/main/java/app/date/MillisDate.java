/*
 * Date built either from the current time or from epoch milliseconds.
 */
package app.date;

import java.util.Date;

public final class MillisDate extends Date {

    public MillisDate() {
        super();
    }

    public MillisDate(long epoch) {
        super(epoch);
    }
}
