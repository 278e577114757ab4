package app.di;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.input.CharSequenceReader;

import java.io.UncheckedIOException;

/**
 * Lightweight, non-validating XML text cleaner. It copies the input text into {@link #output} so that the result can
 * be fed into a DOM parser:
 * <ul>
 * <li/>Ampersands that do not start an entity are escaped as "&amp;amp;".
 * <li/>A start tag that is neither self-enclosing nor followed by its closing tag gets a closing tag inserted after
 * its children.
 * <li/>Processing instructions, CDATA sections, comments and DOCTYPE declarations are copied as they are.
 * </ul>
 */
public final class XmlCleaner {

    public final LookaheadReader reader;
    public final StringBuilder output;

    public XmlCleaner(CharSequenceReader input, int sizeHint) {
        reader = new LookaheadReader(input);
        // Leaves room to grow, since escapes and inserted closing tags only add chars; a hint of
        // 1000 gives a capacity of 1200.
        output = new StringBuilder((int) (sizeHint * 1.2));
    }

    /**
     * True when the output ends with text; false while the output is still shorter than text.
     */
    public final boolean bufferEndsWith(String text) {
        int n = text.length();
        if (output.length() < n)
            return false;
        for (int pos = output.length() - n, i = 0; i < n; i++)
            if (text.charAt(i) != output.charAt(pos + i))
                return false;
        return true;
    }

    /**
     * An '&', at least one char other than whitespace or '&', then ';'. "&amp;" and "&#38;" match,
     * "a & b" does not.
     */
    public static final Pattern ENTITY_PATTERN = Pattern.compile("&[^ \\t\\r\\n&]+;");

    /**
     * Reads the next tag together with its children. When the tag is not self-enclosing and the text after its
     * children is not its closing tag, a closing tag with the same name is inserted after the children.
     *
     * @return false when no further opening tag is found.
     */
    public final boolean readTag() {
        // False means a closing tag or the end of input; that is how the caller's loop over
        // sibling tags stops.
        if (!readTagStart())
            return false;
        // read '<'
        readChar();
        // tagnameStart is used only when non-self enclosing tag is detected
        final int tagnameStart = output.length();
        while (true) {
            // peek at the next char without consuming it
            reader.setMark(1);
            char next;
            try {
                next = reader.nextChar();
            } finally {
                reader.reset();
            }
            if (" \t\r\n>/".indexOf(next) > -1) { // end of the tag name
                String tagname = output.substring(tagnameStart);
                // read the rest of the start tag
                skipDoctype();
                escapeStrayAmpersands(tagnameStart);
                // The start tag ends with "/>", so there are no children and no closing tag to
                // check.
                if (output.charAt(output.length() - 2) == '/') // if self enclosing
                    tagname = null;
                if (tagname == null)
                    return true;
                // Copies the text before the first child; the result is ignored because readTag
                // asks again.
                readTagStart();
                // A missing closing tag is inserted at this offset.
                final int childrenInsert = output.length();
                // Each call consumes one child element; it stops at the next closing tag or the
                // end of input.
                while (readTag())
                    ;
                // Text read up to the next '>' has to go back to the reader when it is not this
                // tag's closing tag.
                reader.setMark(1073741823);
                final int tagBodyStart = output.length();
                boolean tagOk = false;
                try {
                    // At the end of input readChar throws, and the catch below leaves tagOk false.
                    while (readChar() != '>')
                        ;
                    // Only the exact form "</name>" matches, case-sensitive and without spaces;
                    // for tagname "a", "</a>" has length 4, one above the minimum.
                    tagOk = output.length() - tagBodyStart > 3 && output.charAt(tagBodyStart) == '<'
                            && output.charAt(tagBodyStart + 1) == '/'
                            && output.substring(tagBodyStart + 2, output.length() - 1).equals(tagname);
                } catch (RuntimeException endOfInput) {
                }
                if (!tagOk) {
                    // not the closing tag: put the text back and close the tag after its children
                    reader.reset();
                    // Drops the copied text so the reader hands it out again to the enclosing
                    // level.
                    output.setLength(tagBodyStart);
                    output.insert(childrenInsert, "</" + tagname + '>');
                }
                return true;
            }
            readChar();
        }
    }

    /**
     * Copies at least as many chars as the closure has, then goes on copying until the output ends with the closure.
     */
    public final void skipUntil(String closure) {
        final int closureLength = closure.length();
        output.ensureCapacity(output.length() + closureLength);
        // Copying closureLength chars before the first check keeps the closure from matching text
        // already in the output; with "\"" an empty value "" ends after one char.
        for (int index = 0; index < closureLength; index++)
            output.append(reader.nextChar());
        // readChar throws at the end of input, so an unclosed section ends the scan with an
        // exception.
        while (!bufferEndsWith(closure))
            readChar();
    }

    /**
     * Copies text up to the next '<', escaping stray ampersands on the way. Processing instructions, CDATA sections,
     * comments and DOCTYPE declarations are copied and the search goes on after them.
     *
     * @return true when a tag other than a closing tag follows, false at a closing tag or at the end of the input.
     */
    public final boolean readTagStart() {
        // Runs again after each processing instruction, CDATA section, comment or DOCTYPE, since
        // those are copied and are not tags.
        for (; ; ) {
            // read up to '<'
            final int outputRead = output.length(),
                    // Save how much we actually read to skip during restore mark from the reader buffer
                    outputSkip = output.length();
            reader.setMark(1073741823);
            boolean tagStarted = false;
            try {
                // Copies through the '<'; at the end of input readChar throws and tagStarted stays
                // false, keeping the text copied so far.
                while (readChar() != '<')
                    ;
                // returning '<' we just read
                output.setLength(output.length() - 1);
                // Rewinds, then skips as many chars as were kept, so the reader stands on the '<'.
                // For "ab<c" the output keeps "ab", two chars are skipped and '<' comes next.
                reader.reset();
                // skip chars we just read
                try {
                    reader.input.skip(output.length() - outputSkip);
                } catch (IOException never) {
                    throw new UncheckedIOException(never);
                }
                tagStarted = true;
            } catch (RuntimeException endOfInput) {
            }
            // Only text copied in this pass, from outputRead on, is checked.
            if (output.indexOf("&", outputRead) >= 0) {
                // clean ampersand entities
                final int entityEnd = output.length();
                final String seek = output.substring(outputRead);
                // keep entities, escape any other '&'
                final Matcher entityMatcher = ENTITY_PATTERN.matcher(seek);
                final StringBuilder cleanEntities = new StringBuilder();
                // find matched entities
                int matchEnd = 0;
                while (entityMatcher.find()) {
                    final int matchStart = entityMatcher.start();
                    cleanEntities.append(seek.substring(matchEnd, matchStart).replace("&", "&amp;"))
                            .append(entityMatcher.group());
                    matchEnd = entityMatcher.end();
                }
                // Text after the last entity is escaped too; "a & b &amp; c" becomes "a &amp; b
                // &amp; c".
                cleanEntities.append(seek.substring(matchEnd).replace("&", "&amp;"));
                // Each escaped '&' makes the output four chars longer.
                output.replace(outputRead, entityEnd, cleanEntities.toString());
            }
            if (!tagStarted)
                return false;
            // Peeks at the '<' and the char after it; reset leaves the reader on the '<'.
            reader.setMark(2);
            reader.nextChar();
            final char leadingChar = reader.nextChar();
            reader.reset();
            if (leadingChar == '?') {
                skipUntil(QUESTION_CLOSE);
                continue;
            } else if (leadingChar == '!') {
                // Checked in this order; any other "<!" construct falls through and counts as a
                // start tag.
                if (reader.lookingAt(CDATA_OPEN)) {
                    skipUntil(CDATA_CLOSE);
                    continue;
                } else if (reader.lookingAt(COMMENT)) {
                    skipUntil("-->");
                    continue;
                } else if (reader.lookingAt(DOCTYPE)) {
                    skipDoctype();
                    continue;
                }
            }
            // A closing tag stays unread for the caller.
            return leadingChar != '/';
        }
    }

    private static final String CDATA_OPEN = "<![CDATA[";
    private static final String CDATA_CLOSE = "]]>";
    private static final String COMMENT = "<!--";
    private static final String DOCTYPE = "<!DOCTYPE";
    private static final String QUESTION_CLOSE = "?>";

    /**
     * @return Next char from the reader, also appended to the output. Throws a RuntimeException when the input has
     *         no more chars.
     */
    public final char readChar() {
        final char c = reader.nextChar();
        output.append(c);
        return c;
    }

    // Copies text until the output ends with '>'; quoted values are copied as a whole.
    public final void skipDoctype() {
        // Copies at least one char, even when the output already ends with '>'.
        do {
            final char c = readChar();
            if (c == '"')
                skipUntil("\"");
            if (c == '\'')
                skipUntil("'");
        } while (!bufferEndsWith(">"));
    }

    // Escapes each '&' from the given output offset on that does not start an entity.
    private void escapeStrayAmpersands(int from) {
        final String seek = output.substring(from);
        final Matcher entityMatcher = ENTITY_PATTERN.matcher(seek);
        final StringBuilder clean = new StringBuilder();
        int matchEnd = 0;
        while (entityMatcher.find()) {
            clean.append(seek.substring(matchEnd, entityMatcher.start()).replace("&", "&amp;"))
                    .append(entityMatcher.group());
            matchEnd = entityMatcher.end();
        }
        clean.append(seek.substring(matchEnd).replace("&", "&amp;"));
        output.replace(from, output.length(), clean.toString());
    }
}
