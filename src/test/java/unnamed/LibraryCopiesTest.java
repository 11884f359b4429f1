/*
 * Checks two helpers against real library types: a char escaper driven by a lookup table built
 * from a replacement map, and the set of class ids the nullability code answers for. The escaper
 * is an anonymous subclass whose escapeChar reads the table, so the table's contents alone decide
 * what each char becomes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Test;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Metadata;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public class LibraryCopiesTest {

    @Test
    public void charEscaperEscapesThroughLookupTable() {
        Map<Character, String> replacements = new HashMap<>();
        replacements.put('<', "&lt;");
        replacements.put('&', "&amp;");
        replacements.put('\r', "");
        char[][] table = CharLookupTable.create(replacements).getTable();
        CharEscaper escaper = new CharEscaper() {
            @Override
            protected char[] escapeChar(char c) {
                // The bounds check keeps chars past the table's end from throwing; they answer
                // null and are left as they are.
                return c < table.length ? table[c] : null;
            }
        };

        assertEquals("a&lt;b&amp;c", escaper.escape("a<b&c"));
        // '\r' maps to an empty string, so it is dropped, not kept.
        assertEquals("steps", escaper.escape("st\reps"));
        String plain = "steps 42";
        // With nothing to replace, the very same String instance comes back, not a copy.
        assertSame(plain, escaper.escape(plain));
        // more than the 1024 chars of the thread's buffer
        assertEquals("&lt;".repeat(600), escaper.escape("<".repeat(600)));
        assertThrows(NullPointerException.class, () -> escaper.escape(null));
        assertThrows(NullPointerException.class, () -> CharLookupTable.create(null));
    }

    @Test
    public void annotationNamesAnswerForRealAnnotations() {
        Set<ClassId> names = NullabilityAnnotations.INSTANCE.getNullabilityAnnotationNames();

        for (Class<?> annotation : new Class<?>[]{NotNull.class, Nullable.class, Metadata.class,
                Target.class, Retention.class, Documented.class}) {
            // Each class is matched by a top-level ClassId built from its binary name, and that
            // name is also the failure message, so a miss names the annotation.
            assertTrue(annotation.getName(), names.contains(ClassId.topLevel(new FqName(annotation.getName()))));
        }
        // Six matches plus a size of six mean the set holds exactly these annotations and nothing
        // more.
        assertEquals(6, names.size());
    }
}
