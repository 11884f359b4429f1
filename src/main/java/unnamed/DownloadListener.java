package unnamed;

/**
 * Hears how a plugin's download ended: the file with the plugin's id, or why it failed.
 */
public interface DownloadListener {

    void onComplete(String uuid, String filePath);

    void onError(String message);
}
