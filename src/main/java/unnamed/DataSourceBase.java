package unnamed;

import java.io.InputStream;

/**
 * A source of bytes, for a request body: its length, and a stream of them.
 */
public abstract class DataSourceBase {

    protected abstract long getLength() throws Throwable;

    protected abstract InputStream openStream() throws Throwable;
}
