/*
 * Shares one formatter that writes timestamps as fourteen digits, year through second, in the US
 * locale.
 */
package app.config;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimestampFormats {
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
}
