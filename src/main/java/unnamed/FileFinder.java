package unnamed;

import java.io.File;

/**
 * Finds the file that a name stands for, or null.
 */
public interface FileFinder {

    File get(String name);
}
