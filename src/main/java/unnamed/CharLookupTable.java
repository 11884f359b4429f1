/*
 * Turns a map of characters to replacement strings into an array indexed by character code. Each
 * mapped slot holds the replacement's chars and each unmapped slot stays null. The private
 * constructor makes create the only way to build one.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collections;
import java.util.Map;

@Beta
@GwtCompatible
public final class CharLookupTable {
    private static final char[][] EMPTY = new char[0][0];
    private final char[][] table;

    private CharLookupTable(char[][] table) {
        this.table = table;
    }

    @VisibleForTesting
    static char[][] toCharArrays(Map<Character, String> escapeMap) {
        com.google.common.base.Preconditions.checkNotNull(escapeMap);
        // An empty map yields the shared zero-length array instead of a new one.
        if (escapeMap.isEmpty()) {
            return EMPTY;
        }
        // The length is the largest key plus one: keys 'a' (97) and 'c' (99) give length 100,
        // leaving slot 98 null.
        char[][] result = new char[Collections.max(escapeMap.keySet()) + 1][];
        for (char c : escapeMap.keySet()) {
            result[c] = escapeMap.get(c).toCharArray();
        }
        return result;
    }

    public static CharLookupTable create(Map<Character, String> escapeMap) {
        return new CharLookupTable(toCharArrays(escapeMap));
    }

    char[][] getTable() {
        return table;
    }
}
