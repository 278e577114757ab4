/*
 * Linkify calls acceptMatch for each regex match, passing the half-open range from start to end;
 * the loop counts the digits in that range and returns true as soon as it reaches the seventh.
 */
package app.text;

import android.text.util.Linkify;

/**
 * Accepts a match only when it contains at least seven digits.
 */
public final class PhoneMatchFilter implements Linkify.MatchFilter {
    @Override // android.text.util.Linkify.MatchFilter
    public final boolean acceptMatch(CharSequence source, int start, int end) {
        int digitCount = 0;
        for (int index = start; index < end; index++) {
            char ch = source.charAt(index);
            // Counts any Unicode decimal digit, not only ASCII 0 to 9; spaces, hyphens and
            // parentheses are skipped.
            if (Character.isDigit(ch)) {
                digitCount++;
                if (digitCount >= 7) {
                    return true;
                }
            }
        }
        return false;
    }
}
