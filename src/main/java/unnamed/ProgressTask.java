/*
 * cancel only sets a flag that isCancelled reports; subclasses implement onProgress.
 */
package unnamed;

public abstract class ProgressTask {
    private boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    protected abstract void onProgress(int progress, long downloadedBytes, long totalBytes);
}
