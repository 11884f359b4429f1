/*
 * Packs character pairs into a BitArray, writing each character's value as 12 bits, most
 * significant bit first.
 */
package unnamed;

import com.google.zxing.common.BitArray;

import java.util.List;

final class ExpandedBitArrayBuilder {

  private ExpandedBitArrayBuilder() {
  }

  static BitArray buildBitArray(List<CharacterPair> pairs) {
    // Each pair gives two characters, except that the first pair's left character is left out; a
    // missing final right character removes one more. Example: 3 pairs with the last one half full
    // give 4 characters, 48 bits.
    int charNumber = (pairs.size() * 2) - 1;
    if (pairs.get(pairs.size() - 1).getRightChar() == null) {
      charNumber -= 1;
    }
    int size = 12 * charNumber;
    BitArray binary = new BitArray(size);
    int accPos = 0;

    int firstValue = pairs.get(0).getRightChar().getValue();
    for (int i = 11; i >= 0; --i) {
      if ((firstValue & (1 << i)) != 0) {
        binary.set(accPos);
      }
      accPos++;
    }

    for (int i = 1; i < pairs.size(); ++i) {
      CharacterPair currentPair = pairs.get(i);
      int leftValue = currentPair.getLeftChar().getValue();
      for (int j = 11; j >= 0; --j) {
        if ((leftValue & (1 << j)) != 0) {
          binary.set(accPos);
        }
        accPos++;
      }
      if (currentPair.getRightChar() != null) {
        int rightValue = currentPair.getRightChar().getValue();
        for (int j = 11; j >= 0; --j) {
          if ((rightValue & (1 << j)) != 0) {
            binary.set(accPos);
          }
          accPos++;
        }
      }
    }

    return binary;
  }
}
