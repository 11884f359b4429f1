/*
 * Checks ClipboardUtils under Robolectric: an empty clipboard reads back as null, and text given
 * to copyToClipboard is then returned unchanged by getClipboardText on the same context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilsTest {

    @Test
    public void copiedTextIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ClipboardUtils.getClipboardText(context));

        ClipboardUtils.copyToClipboard(context, "step 42");

        assertEquals("step 42", ClipboardUtils.getClipboardText(context));
    }
}
