package unnamed;

/**
 * A download of a plugin's file, started once its listener is set.
 */
public interface DownloadTask {

    void setListener(DownloadListener listener);

    void start();
}
