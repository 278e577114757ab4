/*
 * Formats values for display and builds small strings: dates in a fixed US medium pattern, money
 * amounts as dollar strings with thousands separators and two decimals, HTML as Spanned, checked
 * web URLs, random tokens and URL-encoded text. formatDecimalAsMoney rounds a BigDecimal and
 * passes its plain string to formatMoney, which does the parsing and layout. The static fields are
 * built once in the static initializer and shared by every call, so a failure there, such as a
 * missing SHA1PRNG provider, makes class initialization fail.
 */
package app.text;

import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import org.apache.commons.lang3.RandomStringUtils;

public final class FormatUtilsKt {
    /**
     * Three optional groups hold the sign, the integer digits and the fraction digits; since every
     * part may be empty, strings such as "", "-" or "." also match.
     */
    public static final Pattern MONEY_PATTERN;
    public static final DateTimeFormatter dateFormat;
    /**
     * Shared random source for the last part of generateToken.
     */
    public static final SecureRandom secureRandom;
    public static final Pattern WHITESPACE_PATTERN;

    /**
     * Uses the shared dateFormat, which gives an abbreviated English month, the day without zero
     * padding and a four-digit year.
     */
    public static final String formatDate(LocalDateTime date) {
        Intrinsics.checkNotNullParameter(date, "date");
        DateTimeFormatter DATE_FORMAT_MEDIUM = dateFormat;
        Intrinsics.checkNotNullExpressionValue(DATE_FORMAT_MEDIUM, "DATE_FORMAT_MEDIUM");
        String strFormat = DATE_FORMAT_MEDIUM.format(date);
        Intrinsics.checkNotNullExpressionValue(strFormat, "dateFormat.format(date)");
        return strFormat;
    }

    /**
     * Returns "" for blank input, and the original untrimmed input when the trimmed text does not
     * fit MONEY_PATTERN; otherwise it builds sign, "$", the grouped integer part and exactly two
     * fraction digits. Example: " -0012345.6 " trims to "-0012345.6", gains a "0", and becomes
     * "‑$12,345.60" with a non-breaking hyphen.
     */
    public static final String formatMoney(String moneyString) {
        Intrinsics.checkNotNullParameter(moneyString, "value");
        if (StringsKt.isBlank(moneyString)) {
            return "";
        }
        // Trim characters <= ' ' from both ends
        boolean startFound = false;
        int end = moneyString.length() - 1;
        int start = 0;
        while (start <= end) {
            boolean isSpace = Intrinsics.compare(moneyString.charAt(!startFound ? start : end), 32) <= 0;
            if (startFound) {
                if (!isSpace) {
                    break;
                }
                end--;
            } else if (isSpace) {
                start++;
            } else {
                startFound = true;
            }
        }
        String string = moneyString.subSequence(start, end + 1).toString();
        int dotIndex = StringsKt.indexOf(string, '.', 0, false);
        // Only a dot followed by three or more chars is cut, so "1.239" becomes "1.23" (truncated,
        // not rounded). With one digit after the dot, as in "1.5", a "0" is appended to give
        // "1.50". Text with no dot, or with two digits after it, is left as is.
        if (dotIndex <= -1 || dotIndex >= string.length() - 3) {
            if (dotIndex > -1 && dotIndex == string.length() - 2) {
                if (!StringsKt.contains(string, ".", false)) {
                    string = string.concat(".00");
                } else if (string.charAt(string.length() - 2) == '.') {
                    string = string.concat("0");
                }
            }
        } else {
            // Keep at most two decimal places
            string = string.substring(0, dotIndex + 3);
            Intrinsics.checkNotNullExpressionValue(string, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        Matcher matcher = MONEY_PATTERN.matcher(string);
        Intrinsics.checkNotNullExpressionValue(matcher, "MONEY_PATTERN.matcher(ch\u2026alue.trim { it <= ' ' }))");
        if (!matcher.matches()) {
            return moneyString;
        }
        StringBuilder sb = new StringBuilder();
        String sign = matcher.group(1);
        // Group 1 is "-" or empty; the minus becomes a non-breaking hyphen, which line breaking
        // does not split from the amount.
        sb.append(sign != null ? StringsKt.replace(sign, "-", "‑", false) : null);
        sb.append("$");
        String integerPart = matcher.group(2);
        String digits = null;
        if (integerPart != null) {
            // Strip leading zeros
            char[] chars = {'0'};
            CharSequence trimmed = "";
            for (int index = 0; index < integerPart.length(); index++) {
                char digit = integerPart.charAt(index);
                boolean isTrimChar = false;
                for (char trimChar : chars) {
                    if (digit == trimChar) {
                        isTrimChar = true;
                        break;
                    }
                }
                if (!isTrimChar) {
                    trimmed = integerPart.subSequence(index, integerPart.length());
                    break;
                }
            }
            digits = trimmed.toString();
        }
        // An empty or all-zero integer part, as in "-.5" or "000", prints as a single 0.
        if (digits == null || digits.length() == 0) {
            digits = "0";
        }
        int length = digits.length();
        for (int index = 0; index < length; index++) {
            sb.append(digits.charAt(index));
            int remaining = digits.length() - index;
            // remaining counts the digits from this one to the end, and a comma follows whenever
            // the digits still to come are a positive multiple of three. For "1234567", commas
            // follow the 1 (six left) and the 4 (three left), giving "1,234,567".
            if (remaining > 1 && remaining % 3 == 1) {
                sb.append(',');
            }
        }
        sb.append('.');
        String fraction = matcher.group(3);
        CharSequence paddedFraction = null;
        if (fraction != null) {
            int fractionLength = fraction.length();
            // By this point the fraction has at most two digits; shorter ones are right-padded
            // with zeros, so "" gives "00" and "5" gives "50".
            if (2 <= fractionLength) {
                paddedFraction = fraction.subSequence(0, fraction.length());
            } else {
                StringBuilder padded = new StringBuilder(2);
                padded.append(fraction);
                IntIterator it = new IntRange(1, 2 - fraction.length()).iterator();
                while (it.hasNext()) {
                    it.nextInt();
                    padded.append('0');
                }
                paddedFraction = padded;
            }
        }
        sb.append(paddedFraction, 0, 2);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        // A negative zero such as "-0" or "-0.001" would print with the hyphen, so that single
        // result is replaced by a plain "$0.00".
        return Intrinsics.areEqual(result, "‑$0.00") ? "$0.00" : result;
    }

    /**
     * Rounds half up to two places before formatting, so 2.345 becomes "$2.35" rather than being
     * truncated by formatMoney; null gives "".
     */
    public static final String formatDecimalAsMoney(BigDecimal bigDecimal) {
        BigDecimal scaled;
        String plainString = (bigDecimal == null || (scaled = bigDecimal.setScale(2, RoundingMode.HALF_UP)) == null) ? null : scaled.toPlainString();
        if (plainString == null) {
            plainString = "";
        }
        return formatMoney(plainString);
    }

    /**
     * Null input returns null instead of being parsed.
     */
    public static final Spanned toSpanned(String str) {
        if (str != null) {
            return Html.fromHtml(str, 256);
        }
        return null;
    }

    /**
     * Accepts only http or https URLs that also match the platform web-URL pattern, and strips one
     * trailing slash from them; any other input gives null.
     */
    public static final String normalizeUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        int isValidUrl = (URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches()) ? 1 : 0;
        if (isValidUrl == 1) {
            return StringsKt.removeSuffix(url, "/");
        }
        if (isValidUrl == 0) {
            return null;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final <T> T selectObject(T first, T second, boolean useFirst) {
        if (useFirst) {
            return first;
        }
        if (!useFirst) {
            return second;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Joins three parts with 'g', which is not a hex digit, so the first two hex parts can be
     * split off: the hex millisecond time, the hex of a random long (two's complement when
     * negative), and 22 random letters or digits drawn from secureRandom.
     */
    public static final String generateToken() {
        StringBuilder sb = new StringBuilder();
        sb.append(Long.toHexString(System.currentTimeMillis()));
        sb.append('g');
        sb.append(Long.toHexString(Random.Default.nextLong()));
        sb.append('g');
        sb.append(RandomStringUtils.random(22, 0, 0, true, true, null, secureRandom));
        return sb.toString();
    }

    /**
     * Null input returns null. UTF-8 is a charset every Java platform must support, so the checked
     * exception is only wrapped. Spaces encode as '+'.
     */
    public static final String urlEncode(String str) {
        try {
            if (str == null) {
                return null;
            }
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static {
        try {
            Pattern patternCompile = Pattern.compile("(-?)(\\d*)\\.?(\\d*)");
            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(\"(-?)(\\\\d*)\\\\.?(\\\\d*)\")");
            MONEY_PATTERN = patternCompile;
            Locale US = Locale.US;
            DateTimeFormatter.ofPattern("MMMM d, yyyy", US);
            dateFormat = DateTimeFormatter.ofPattern("MMM d, yyyy", US);
            // getInstance throws if no provider offers this algorithm, and that ends class
            // initialization.
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
            WHITESPACE_PATTERN = Pattern.compile("\\s");
        } catch (Throwable e) {
            // getInstance declares a checked exception; rethrow it unchanged
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so any throwable, checked or not, leaves unchanged
     * without a throws clause at the caller; the RuntimeException return type lets callers write
     * throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
