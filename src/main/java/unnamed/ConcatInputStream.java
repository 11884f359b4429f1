/*
 * Reads the added streams in order as one stream and moves to the next one whenever the current
 * stream reports its end; close closes each added stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The streams added to it, read one after another; closing it closes them all.
 */
public class ConcatInputStream extends InputStream {

    private final List<InputStream> streams = new ArrayList<>();
    private int current;

    public void add(InputStream stream) {
        streams.add(stream);
    }

    @Override
    public int read() throws IOException {
        // An exhausted stream advances current for good and is never read again. With no streams
        // added, read returns -1 at once.
        while (current < streams.size()) {
            int b = streams.get(current).read();
            if (b >= 0) {
                return b;
            }
            current++;
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero length returns 0 even at the end of all streams, as InputStream's contract asks.
        if (length == 0) {
            return 0;
        }
        while (current < streams.size()) {
            // A call returns at most what the current stream gives and never spans two streams.
            // With 3 bytes left and a length of 10, it returns 3, and the next call reads the next
            // stream.
            int count = streams.get(current).read(buffer, offset, length);
            if (count >= 0) {
                return count;
            }
            current++;
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        for (InputStream stream : streams) {
            // If one close throws, the streams after it are not closed.
            stream.close();
        }
    }
}
