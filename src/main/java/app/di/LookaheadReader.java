package app.di;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * Reads the input of {@link XmlCleaner} a char at a time, with a mark to go back to.
 */
public final class LookaheadReader {
    public final Reader input;

    public LookaheadReader(Reader input) {
        this.input = input;
    }

    public void setMark(int readAheadLimit) {
        try {
            input.mark(readAheadLimit);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reset() {
        try {
            input.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Throws a RuntimeException when the input has no more chars.
     */
    public char nextChar() {
        final int c;
        try {
            c = input.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (c < 0)
            throw new IllegalStateException("end of input");
        return (char) c;
    }

    /**
     * True when the next chars are the text; the reader stays where it was.
     */
    public boolean lookingAt(String text) {
        setMark(text.length());
        try {
            for (int i = 0; i < text.length(); i++) {
                final int c = input.read();
                if (c != text.charAt(i))
                    return false;
            }
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            reset();
        }
    }
}
