/*
 * Joins several data sources into one that reads them back to back in the order they were added.
 * Its length is the sum of the parts' lengths, and its string form is the parts' strings joined
 * together.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

public class CompositeStream extends DataSourceBase {
    private ArrayList<DataSourceBase> parts = new ArrayList<>();

    public CompositeStream add(DataSourceBase chunk) throws Throwable {
        parts.add(chunk);
        return this;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (DataSourceBase src : parts)
            sb.append(src.toString());
        return sb.toString();
    }

    @Override
    protected long getLength() throws Throwable {
        long acc = 0;
        // An empty part list gives length 0.
        for (DataSourceBase it : parts)
            acc += it.getLength();
        return acc;
    }

    @Override
    protected InputStream openStream() throws Throwable {
        ConcatInputStream concatInputStream = new ConcatInputStream();
        // If opening any part throws, the partly built stream is closed before the error is
        // rethrown, so the caller never receives it.
        try {
            for (DataSourceBase dataSourceBase : parts)
                concatInputStream.add(dataSourceBase.openStream());
        } catch (Throwable t) {
            concatInputStream.close();
            throw t;
        }
        return concatInputStream;
    }

}
