package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * Two data characters of an RSS Expanded row, read left to right; the last pair may lack its right one.
 */
final class CharacterPair {

    private final DataCharacter leftChar;
    private final DataCharacter rightChar;

    CharacterPair(DataCharacter leftChar, DataCharacter rightChar) {
        this.leftChar = leftChar;
        this.rightChar = rightChar;
    }

    DataCharacter getLeftChar() {
        return leftChar;
    }

    DataCharacter getRightChar() {
        return rightChar;
    }
}
