/*
 * Holds a shared phone-number regex for linkifying, together with the digit-count filter for its
 * matches. The regex matches one or more items, each either digits in parentheses or a single
 * digit, and each optionally followed by a space or hyphen.
 */
package app.text;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneConstants {
    public static final Pattern phonePattern;
    public static final PhoneMatchFilter matchFilter = new PhoneMatchFilter();

    static {
        Pattern patternCompile = Pattern.compile("((\\(\\d+\\)|\\d)[ -]?)+");
        Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(\n      \"((\\\\(\\\\d+\\\\)|\\\\d)[ -]?)+\")");
        phonePattern = patternCompile;
    }
}
