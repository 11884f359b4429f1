package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.escape.Escaper;

/**
 * An {@link Escaper} that converts literal text into a format safe for inclusion in a particular
 * context (such as an XML document). Typically (but not always), the inverse process of
 * "unescaping" the text is performed automatically by the relevant parser.
 *
 * <p>For example, an XML escaper would convert the literal string {@code "Foo<Bar>"} into {@code
 * "Foo&lt;Bar&gt;"} to prevent {@code "<Bar>"} from being confused with an XML tag. When the
 * resulting XML document is parsed, the parser API will return this text as the original literal
 * string {@code "Foo<Bar>"}.
 */
@Beta
@GwtCompatible
public abstract class CharEscaper extends Escaper {
    private static final int DEFAULT_BUFFER_FACTOR = 2;

    /**
     * Default constructor.
     */
    protected CharEscaper() {
    }

    /**
     * Copies the input into a char array, replacing each character that needs escaping with its
     * replacement char array.
     *
     * @param csq the character sequence to be escaped
     * @param ptr the current reading position that requires escaping
     * @return a transformed version of the input
     */
    protected final String escapeSlow(String csq, int ptr) {
        int slen = csq.length();
        char[] dest = Platform.charBufferFromThreadLocal();
        int destSize = dest.length;
        int destIndex = 0;
        int lastEscape = 0;
        while (ptr < slen) {
            // Find a single character to escape
            char[] escaped = escapeChar(csq.charAt(ptr));
            if (escaped != null) {
                // Resize the destination if necessary
                int escapedLength = escaped.length;
                int charsSkipped = ptr - lastEscape;
                int sizeNeeded = destIndex + charsSkipped + escapedLength;
                if (destSize < sizeNeeded) {
                    destSize = sizeNeeded + DEFAULT_BUFFER_FACTOR * (slen - ptr);
                    dest = expandBuffer(dest, destIndex, destSize);
                }
                // If we have skipped any characters, we need to copy them now
                if (charsSkipped > 0) {
                    csq.getChars(lastEscape, ptr, dest, destIndex);
                    destIndex += charsSkipped;
                }
                // Copy the escaped character and update
                if (escapedLength > 0) {
                    System.arraycopy(escaped, 0, dest, destIndex, escapedLength);
                    destIndex += escapedLength;
                }
                lastEscape = ptr + 1;
            }
            ptr++;
        }

        // Trailing unescaped char sequence that reached the end
        int charsSkipped = slen - lastEscape;
        if (charsSkipped > 0) {
            int endIndex = destIndex + charsSkipped;
            if (destSize < endIndex) {
                dest = expandBuffer(dest, destIndex, endIndex);
            }
            csq.getChars(lastEscape, slen, dest, destIndex);
            destIndex = endIndex;
        }
        return new String(dest, 0, destIndex);
    }

    /**
     * Allocates a new buffer that is larger than the {@code oldChars} buffer in case we run out of
     * room.
     *
     * @param oldChars      the old array of data to expand
     * @param charsToCopy   the index in the buffer that we really care about
     * @param newCharsNeeded the size of the new buffer. Must be non-negative.
     * @return the new buffer populated with the first {@code charsToCopy} chars of {@code oldChars}
     */
    private static char[] expandBuffer(char[] oldChars, int charsToCopy, int newCharsNeeded) {
        if (newCharsNeeded < 0) {
            throw new AssertionError("Cannot increase internal buffer any further");
        }
        char[] newBuffer = new char[newCharsNeeded];
        if (charsToCopy > 0) {
            System.arraycopy(oldChars, 0, newBuffer, 0, charsToCopy);
        }
        return newBuffer;
    }

    /**
     * Returns the escaped form of {@code c}, or {@code null} if {@code c} does not require escaping.
     * If an empty array is returned, this effectively strips {@code c} from the resulting text.
     *
     * <p>If the character does not need to be escaped, this method should return {@code null}, rather
     * than an array containing {@code c}.
     */
    protected abstract char[] escapeChar(char c);

    @Override
    public String escape(String string) {
        Preconditions.checkNotNull(string);
        int length = string.length();
        for (int index = 0; index < length; index++) {
            if (escapeChar(string.charAt(index)) != null) {
                return escapeSlow(string, index);
            }
        }
        return string;
    }
}
