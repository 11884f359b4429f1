/*
 * Reports whether the download succeeded and whether the install succeeded.
 */
package unnamed;

public interface ResultCallback {

    void onResult(boolean isDownloadSuccess, boolean isInstallSuccess);
    
}
