package crash;

import android.util.Log;

/**
 * Reports a failure that the caller then rethrows or gives up on: it is written to the log with
 * its stack trace.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e("ErrorReporter", String.valueOf(error.getMessage()), error);
    }
}
