package accountdetails;

/** String building for the generated toString() methods. */
public final class TextUtils2 {

    /** Appends value and end to builder and returns the whole text. */
    public static String appendAndToString(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }
}
