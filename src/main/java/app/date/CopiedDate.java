/*
 * Date set to another Date's millisecond time; a null argument throws NullPointerException.
 */
package app.date;

import java.util.Date;

public final class CopiedDate extends Date {

    public CopiedDate(Date value) {
        super(value.getTime());
    }
}
