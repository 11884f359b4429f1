/*
 * Abstracts lookup of strings and names by integer resource id.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResourceLookup {

    boolean hasResource(int id);

    @NotNull
    String getString(int id);

    @NotNull
    String getResourceName(int id);
}
